/*
 * Tests of MyProfilActivity built on PersonalCentreTestBase, whose follow(activity, viewId, class)
 * opens a screen by clicking a view and whose get(path) reads what the backend stored. A non-null
 * originalMood marks that the profile has loaded, and each test waits for it before editing. The
 * first test goes through the nickname check, gender, mood and save, then reads the result back
 * from the backend and from a fresh screen. The second test checks how emotion markers in the mood
 * are saved.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile. */
public class MyProfilActivityTest extends PersonalCentreTestBase {

	@Test
	public void editProfileFromSettings() throws Exception {
		signIn();
		SettingActivity settings = start(SettingActivity.class, new Intent());
		MyProfilActivity p = follow(settings, R.id.rl_change_data_new, MyProfilActivity.class);
		// The profile loads asynchronously, so editing waits until originalMood is set.
		waitFor("the mood", () -> p.originalMood != null);
		TextView hint = p.findViewById(R.id.profil_nick_hint);
		((EditText) p.findViewById(R.id.profil_nick_name)).setText("");
		// Clearing the nickname shows the must-not-be-empty hint at once, without any click.
		assertEquals(p.getString(R.string.str_login_name_shouldnotnull), hint.getText().toString());

		// nanoTime modulo 100000 gives a nickname such as nick12345, so repeated runs are unlikely
		// to collide with a nickname that is already taken.
		String nick = "nick" + System.nanoTime() % 100000;
		((EditText) p.findViewById(R.id.profil_nick_name)).setText(nick);
		p.findViewById(R.id.profile_edit_name).performClick();
		// The nickname check is asynchronous; success shows as the hint switching to the available
		// text.
		waitFor("the nickname check", () -> hint.getText().toString().equals(p.getString(R.string.nickname_available)));

		p.findViewById(R.id.myprofil_sex_female).performClick();
		((EditText) p.findViewById(R.id.profil_mood_text)).setText("happy today");
		p.findViewById(R.id.myprofil_save_btnbar_save).performClick();
		waitFor("the save", p::isFinishing);

		// The stored profile JSON, read by uid, must hold the new nickname and "F" from the female
		// button.
		String saved = get("profiles/" + p.userProfile.getUid());
		assertTrue(saved, saved.contains("\"nickname\":\"" + nick + "\"") && saved.contains("\"gender\":\"F\""));
		MyProfilActivity again = start(MyProfilActivity.class, new Intent());
		waitFor("the saved mood", () -> "happy today".equals(again.originalMood));
		assertEquals("happy today", ((EditText) again.findViewById(R.id.profil_mood_text)).getText().toString());
		assertEquals(nick, ((EditText) again.findViewById(R.id.profil_nick_name)).getText().toString());
		// Once a nickname is saved it cannot be changed: the field is disabled and its edit button
		// is gone.
		assertFalse(again.findViewById(R.id.profil_nick_name).isEnabled());
		assertEquals(View.GONE, again.findViewById(R.id.profile_edit_name).getVisibility());

		// Saving with no change shows the no-change toast and closes at once, with no request to
		// wait for.
		again.findViewById(R.id.myprofil_save_btnbar_save).performClick();
		assertEquals(again.getString(R.string.profile_nochange), ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
	}

	/** Each emotion marker of the mood is stored by its own name, also when one key begins another. */
	@Test
	public void moodEmotionMarkersStoredByName() throws Exception {
		signIn();
		MyProfilActivity p = start(MyProfilActivity.class, new Intent());
		waitFor("the mood", () -> p.originalMood != null);
		((EditText) p.findViewById(R.id.profil_mood_text)).setText("[[a1]][[a10]]");
		p.findViewById(R.id.myprofil_save_btnbar_save).performClick();
		waitFor("the save", p::isFinishing);
		assertEquals("[[爱情]][[很棒]]", get("profiles/" + p.userProfile.getUid() + "/mood"));
	}
}

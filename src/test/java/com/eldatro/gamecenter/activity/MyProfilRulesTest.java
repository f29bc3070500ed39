/*
 * Tests two refusal rules of the profile screen: the mood's length limit and a taken nickname.
 * open() signs in, reaches the profile through settings and waits for it to load.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile's rules: the mood's length limit; a taken nickname. */
public class MyProfilRulesTest extends PersonalCentreTestBase {

	private MyProfilActivity open() {
		signIn();
		MyProfilActivity p = follow(start(SettingActivity.class, new Intent()), R.id.rl_change_data_new,
				MyProfilActivity.class);
		waitFor("the mood", () -> p.originalMood != null);
		return p;
	}

	@Test
	public void moodLimited() {
		MyProfilActivity p = open();
		EditText mood = p.findViewById(R.id.profil_mood_text);
		// The text starts at max-3 characters, and inserting five more would make max+2, so the
		// whole insertion is rejected rather than cut to three, and a toast is shown.
		int max = p.getResources().getInteger(R.integer.MAX_MOOD_LENGTH);
		mood.setText("a".repeat(max - 3));
		mood.setSelection(max - 3);
		mood.getText().insert(max - 3, "bcdef");
		assertEquals("a".repeat(max - 3), mood.getText().toString());
		assertEquals(p.getString(R.string.toast_moodLength_exceed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takenNicknameRefused() {
		MyProfilActivity p = open();
		TextView hint = p.findViewById(R.id.profil_nick_hint);
		((EditText) p.findViewById(R.id.profil_nick_name)).setText("Keeper");
		p.findViewById(R.id.profile_edit_name).performClick();
		waitFor("the check", () -> hint.getText().toString().equals(p.getString(R.string.nickname_uneiable)));
		// Clearing the hint first shows that saving runs the check again and sets the refusal hint
		// anew, in red, with the field still editable.
		hint.setText("");
		p.findViewById(R.id.myprofil_save_btnbar_save).performClick();
		waitFor("the refusal", () -> hint.getText().toString().equals(p.getString(R.string.nickname_uneiable)));
		assertEquals(Color.RED, hint.getCurrentTextColor());
		assertTrue(p.findViewById(R.id.profil_nick_name).isEnabled());
	}
}

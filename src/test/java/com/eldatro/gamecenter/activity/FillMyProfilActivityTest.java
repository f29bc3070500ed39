/*
 * Starts the profile form as the signed-in user. It checks that the form shows the refer code read
 * from the server and hides the guide-code field. The test then saves a nickname and the female
 * gender, reads the profile back over the API, and reopens the form to see the nickname shown only
 * as read-only text.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import org.junit.Test;

/**
 * Fill the profile. Nothing in the app starts this screen; it is declared in the manifest and
 * started here by its plain intent.
 */
public class FillMyProfilActivityTest extends PersonalCentreTestBase {

	@Test
	public void fillProfile() throws Exception {
		signIn();
		String uid = AppContent.getInstance().getUid();
		// The regex keeps the value of "refer-code"; for example {"refer-code":"AB12"} gives AB12.
		String code = get("market/campaigns/3/" + uid + "/refercode").replaceAll(".*\"refer-code\":\"([^\"]+)\".*", "$1");
		FillMyProfilActivity f = start(FillMyProfilActivity.class,
				new Intent(AppContent.getInstance(), FillMyProfilActivity.class));
		TextView shown = f.findViewById(R.id.tv_refercode);
		waitFor("the invitation code", () -> shown.getVisibility() == View.VISIBLE);
		assertEquals(code, shown.getText().toString());
		assertEquals(View.GONE, f.findViewById(R.id.gb_user_guide_code_edit).getVisibility());

		String nick = "fill" + System.nanoTime() % 100000;
		((EditText) f.findViewById(R.id.gb_user_name_edit)).setText(nick);
		f.findViewById(R.id.gb_radio_female).performClick();
		f.findViewById(R.id.ok_btn).performClick();
		waitFor("the save", f::isFinishing);
		// Saving must finish the screen with result code 1.
		assertEquals(1, shadowOf(f).getResultCode());
		String saved = get("profiles/" + uid);
		// The female radio button must be stored as gender "F".
		assertTrue(saved, saved.contains("\"nickname\":\"" + nick + "\"") && saved.contains("\"gender\":\"F\""));
		// Once a nickname is saved, the form shows it as plain text and hides the name field.
		FillMyProfilActivity again = start(FillMyProfilActivity.class, new Intent());
		assertEquals(nick, ((TextView) again.findViewById(R.id.gb_user_name)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.gb_user_name_edit).getVisibility());
	}
}

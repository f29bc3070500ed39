/*
 * Covers SettingActivity's news-notification toggle, its update check and the About screen. The
 * toggle state is read from the ImageButton's drawable resource and from SharedPerferencesUtils,
 * and a freshly started screen must show the saved state. The update check opens UpgradeActivity,
 * which finishes after showing a toast; Backend's version answer, or no server at all, decides
 * which toast.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.UpdateManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings: news notification toggle, update check, About. */
public class SettingActivityTest extends PersonalCentreTestBase {

	/**
	 * Compares the resource the drawable was created from, since the drawables themselves can't be
	 * compared.
	 */
	private static int icon(SettingActivity s) {
		return shadowOf(((ImageButton) s.findViewById(R.id.ibtn_note_new)).getDrawable()).getCreatedFromResId();
	}

	private UpgradeActivity checkUpdate() {
		return follow(start(SettingActivity.class, new Intent()), R.id.rl_version_new, UpgradeActivity.class);
	}

	@Test
	public void settings() {
		signIn();
		SettingActivity s = start(SettingActivity.class, new Intent());
		assertEquals(R.drawable.sheet_on, icon(s));
		s.findViewById(R.id.ibtn_note_ly1_new).performClick();
		assertFalse(SharedPerferencesUtils.getRecvNewsNotify());
		// A second, new SettingActivity proves the off state was stored, not just drawn on the
		// first screen.
		assertEquals(R.drawable.sheet_off, icon(start(SettingActivity.class, new Intent())));

		Backend.setVersionAnswer(Backend.VERSION_UP_TO_DATE);
		UpgradeActivity u = checkUpdate();
		// Finishing marks the end of the check, so the toast read next is its answer.
		waitFor("the answer", u::isFinishing);
		assertEquals(u.getString(R.string.gc_latest_v), ShadowToast.getTextOfLatestToast());

		AboutActivity about = follow(s, R.id.rl_about_us_setting_new, AboutActivity.class);
		// The expected text is the version name and the channel string from resources, joined by a
		// dash.
		assertEquals("Version: 1.0-" + u.getString(R.string.cfg_app_channel),
				((TextView) about.findViewById(R.id.localversion)).getText().toString());
	}

	/** Without the server, or when it answers an error, the check ends in the network-error toast (no version held yet). */
	@Test
	public void updateCheckWithoutNetworkOrWithAServerError() throws Exception {
		// UpdateManager's singleton keeps versionInfo between tests; clearing it by reflection
		// forces this check to ask the server.
		java.lang.reflect.Field held = UpdateManager.class.getDeclaredField("versionInfo");
		held.setAccessible(true);
		held.set(UpdateManager.getInstance(), null);
		Backend.stop();
		try {
			UpgradeActivity u = checkUpdate();
			waitFor("the answer", u::isFinishing);
			assertEquals(u.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		} finally {
			// The finally block restarts Backend even if an assertion fails, so later tests still
			// have a server.
			Backend.start();
		}
		// An error status from the server must end in the same network-error toast as no server.
		Backend.setVersionAnswer(500);
		UpgradeActivity u = checkUpdate();
		waitFor("the answer", u::isFinishing);
		assertEquals(u.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}

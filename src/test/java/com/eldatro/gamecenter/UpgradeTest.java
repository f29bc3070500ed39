/*
 * Tests the self-update flow started from the splash. Backend.setVersionAnswer chooses what the
 * version check returns, and the @After reset sets it back to up to date. upgradeStartedBy drains
 * the splash's started activities until an UpgradeActivity intent appears or the login content
 * shows, so null means no update was offered. Each test starts UpgradeActivity by hand from that
 * intent and drives its latest dialog: download and install, ignore a version, or cancel a
 * disabled one.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.SplashActivity;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.util.MD5;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The self-update offered at start, its download and install, the ignored and the disabled version. */
public class UpgradeTest extends StandInTestBase {

	@After
	public void reset() {
		// Keeps the chosen answer from reaching later tests, which expect no update.
		Backend.setVersionAnswer(Backend.VERSION_UP_TO_DATE);
	}

	private static SplashActivity splash() {
		Intent launch = AppContent.getInstance().getPackageManager().getLaunchIntentForPackage(AppContent.getInstance().getPackageName());
		return start(SplashActivity.class, launch);
	}

	/** The UpgradeActivity intent the splash starts once the version check has answered, or null if it shows the login options. */
	private static Intent upgradeStartedBy(SplashActivity s) {
		// A one-element array holds the result because variables captured by a lambda must be
		// effectively final.
		Intent[] up = new Intent[1];
		waitFor("the version check", () -> {
			// getNextStartedActivity removes each intent it returns, so intents for other
			// activities are dropped rather than left for the caller.
			Intent i = shadowOf(s).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(UpgradeActivity.class.getName())) {
				up[0] = i;
			}
			return up[0] != null || s.findViewById(R.id.rl_content_splash_new).isShown();
		});
		return up[0];
	}

	private static String versionName() {
		// Reads the same version record the app checks, to build the version line the dialog must
		// show.
		String s = rest("GET", "version/client/" + AppContent.getInstance().getVersionCode(), "u1", null);
		return s.replaceAll(".*\"versionName\":\"([^\"]*)\".*", "$1");
	}

	@Test
	public void offeredUpdateIsDownloadedAndInstalled() {
		Backend.setVersionAnswer(Backend.VERSION_UPDATE);
		Intent up = upgradeStartedBy(splash());
		UpgradeActivity u = start(UpgradeActivity.class, up);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(d.getWindow().getDecorView()).contains(u.getString(R.string.txt_latest_version_no) + versionName()));

		d.findViewById(R.id.btn_download_update).performClick();
		Intent[] install = new Intent[1];
		// Each poll runs the queued GCDownloadService commands, since Robolectric does not run
		// started services, and stops once an APK install intent appears.
		waitFor("the install intent", () -> {
			runStartedServices();
			Intent i = shadowOf(u).getNextStartedActivity();
			if (i != null && "application/vnd.android.package-archive".equals(i.getType())) {
				install[0] = i;
			}
			return install[0] != null;
		});
		String s = rest("GET", "version/client/" + AppContent.getInstance().getVersionCode(), "u1", null);
		// The downloaded file must hash to the md5hash the backend published; the app's sum is
		// lowered before comparing.
		assertEquals(s.replaceAll(".*\"md5hash\":\"([^\"]*)\".*", "$1"), MD5.md5sum(install[0].getData().getPath()).toLowerCase());
		assertEquals("100%", ((TextView) d.findViewById(R.id.upgrade_status_text)).getText().toString());
		// the launcher shortcut goes with the old version
		assertTrue(shadowOf(AppContent.getInstance()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.android.launcher.action.UNINSTALL_SHORTCUT".equals(b.getAction())));
	}

	@Test
	public void ignoredVersionIsNotOfferedAgain() {
		Backend.setVersionAnswer(Backend.VERSION_UPDATE);
		SplashActivity s = splash();
		Intent up = upgradeStartedBy(s);
		UpgradeActivity u = start(UpgradeActivity.class, up);
		Dialog d = ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.chkbox_ignore_version)).setChecked(true);
		d.findViewById(R.id.btn_cancel).performClick();
		assertTrue(u.isFinishing());

		assertEquals(null, upgradeStartedBy(splash()));
	}

	@Test
	public void disabledVersionIsForcedAndClosingItStopsTheApp() {
		Backend.setVersionAnswer(Backend.VERSION_DISABLED);
		SplashActivity s = splash();
		Intent up = upgradeStartedBy(s);
		UpgradeActivity u = start(UpgradeActivity.class, up);
		Dialog d = ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.chkbox_ignore_version)).setChecked(true);
		d.findViewById(R.id.btn_cancel).performClick();
		// Cancelling a disabled version ends with result code 2; passing that result back to the
		// splash must finish the splash as well.
		assertEquals(2, shadowOf(u).getResultCode());
		shadowOf(s).receiveResult(up, shadowOf(u).getResultCode(), null);
		assertTrue(s.isFinishing());

		// The ignore box has no effect on a disabled version: a new splash offers the update
		// again.
		assertTrue(upgradeStartedBy(splash()) != null);
	}
}

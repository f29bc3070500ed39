/*
 * Robolectric tests that drive the launcher screen through the shared AccountFlowSupport helpers,
 * where launch() starts SplashActivity and follow() moves to the activity the previous one
 * started. Backend.setVersionAnswer picks what the version check reports before the splash starts.
 * The tests cover the first-launch login options, the upgrade dialog and its cancel path, and the
 * back-key exit dialog on both the splash and the main screen.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.AccountFlowSupport.click;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.follow;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.standin.Backend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launch and version check, exit: the app starts from its launcher. */
public class LaunchTest extends AppTestBase {

	/**
	 * The version answer is static state shared by every test, so it is put back to up-to-date
	 * after each one whatever order JUnit runs them in.
	 */
	@After
	public void resetVersion() {
		Backend.setVersionAnswer(Backend.VERSION_UP_TO_DATE);
	}

	@Test
	public void launcherReportsDeviceAndShowsLoginOptions() {
		SplashActivity splash = launch().get();
		// A nonzero unique ID shows the device was reported while the splash started.
		assertNotEquals(0L, AppContent.getInstance().getUniqueID());
		java.util.List<String> shown = visibleTexts(splash.getWindow().getDecorView());
		assertTrue(shown.containsAll(java.util.List.of(
				"[Log in with phone number]", "[Register]", "[I agree to the terms of service]", "[Enter without logging in]")));
		// A first launch must show neither the log-off screen's plain log-in button nor a loading
		// text.
		assertFalse(shown.contains("[Log in]") || shown.contains("Loading..."));
		// Exactly one terms checkbox may show.
		assertEquals(1, java.util.Collections.frequency(shown, "[I agree to the terms of service]"));
		// With an up-to-date version the splash starts nothing and waits for the user.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// the clause link opens the bundled terms
		click(splash, R.id.tv_Clause);
		// The terms link starts an activity whose "url" extra is the bundled asset page; the
		// target class is not checked here.
		assertEquals("file:///android_asset/clause.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void updateOffersUpgradeThenLoginOptions() {
		// This must be set before launch(), because the check runs as the splash starts.
		Backend.setVersionAnswer(Backend.VERSION_UPDATE);
		ActivityController<SplashActivity> splash = launch();
		ActivityController<UpgradeActivity> upgrade = follow(splash, UpgradeActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog names the version that the update answer carries.
		assertEquals("Latest version: 1.2", ((android.widget.TextView) dialog.findViewById(R.id.game_info_name)).getText().toString());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertTrue(upgrade.get().isFinishing());
		// Cancel finishes the upgrade screen with a result code other than 2, and that code is
		// handed to the splash unchanged below.
		assertNotEquals(2, shadowOf(upgrade.get()).getResultCode());
		// Robolectric does not route results between controllers, so the upgrade screen's result
		// is delivered by hand and then resume() lets the splash act on it.
		shadowOf(splash.get()).receiveResult(new Intent(splash.get(), UpgradeActivity.class),
				shadowOf(upgrade.get()).getResultCode(), null);
		splash.resume();
		assertTrue(splash.get().findViewById(R.id.rl_content_splash_new).isShown());
		assertFalse(splash.get().isFinishing());
	}

	@Test
	public void backOnSplashOrMainAsksThenExits() {
		ActivityController<SplashActivity> splash = launch();
		// Calling onKeyDown directly runs the activity's own back handling.
		splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.get().getString(R.string.str_exit_hint),
				((android.widget.TextView) dialog.findViewById(R.id.msg_notify_unconnected)).getText().toString());
		// Confirming does not finish the splash directly; it starts an intent flagged ExitNow, and
		// feeding that intent back through newIntent is what makes the splash finish.
		dialog.findViewById(R.id.dialog_confirm2).performClick();
		Intent exit = shadowOf(splash.get()).getNextStartedActivity();
		assertTrue(exit.getBooleanExtra("ExitNow", false));
		splash.newIntent(exit);
		assertTrue(splash.get().isFinishing());

		// the main screen's back key asks the same way
		GameCenterActivity main = org.robolectric.Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back may be consumed closing an open menu and return true; if so, a second
		// back must fall through to the exit dialog and return false.
		if (main.onKeyDown(KeyEvent.KEYCODE_BACK, back)) {
			// the key closed the home screen's game menu first
			assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		}
		// The main screen's confirm button sends the same ExitNow intent as the splash's.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("ExitNow", false));
	}
}

package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the start and account tests: launch, screen flow, toasts and SMS codes. */
final class AccountFlowSupport {
	private AccountFlowSupport() {
	}

	/** The launcher's intent for this package (MAIN/LAUNCHER in the manifest). */
	static Intent launcherIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the launcher's activity and waits until its version check has shown something. */
	static ActivityController<SplashActivity> launch() {
		Intent launch = launcherIntent();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		SplashActivity splash = c.get();
		AppTestBase.waitFor("the splash's next step", () -> splash.findViewById(R.id.rl_content_splash_new).isShown()
				|| shadowOf(splash).peekNextStartedActivity() != null);
		return c;
	}

	/** Opens the activity the previous screen started (the caller goes to the background). */
	static <T extends Activity> ActivityController<T> follow(ActivityController<? extends Activity> from, Class<T> cls) {
		Intent next = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		from.pause();
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** Splash (or the log-off splash) → agree to the terms → the given button → the screen it opens. */
	static <T extends Activity> ActivityController<T> fromSplash(ActivityController<? extends Activity> splash,
			int button, Class<T> cls) {
		for (int box : new int[] { R.id.cb_agree_protocol, R.id.cb_agree }) {
			// each screen shows one terms box; the hidden one must not be the one that counts
			((CheckBox) splash.get().findViewById(box)).setChecked(splash.get().findViewById(box).isShown());
		}
		splash.get().findViewById(button).performClick();
		return follow(splash, cls);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return a.getString(id);
	}

	/** The last SMS code the WOA stand-in sent to phone ("cc-number"), read from its log. */
	static String smsCode(String phone) {
		String code = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OpenAPI")) {
			if (item.msg.startsWith("sms code for " + phone + ": ")) {
				code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}

	/** Registers account ("cc-number") with password at the SDK's account API, as registration does. */
	static void account(String account, String password) {
		final String[] code = new String[1];
		GamePlus.gplusRegister(RuntimeEnvironment.getApplication(), account, password, r -> code[0] = r.get("code"));
		AppTestBase.waitFor("the registration", () -> code[0] != null);
		assertEquals("300", code[0]);
	}

	/** A fresh China mobile number (the part after "86-"). */
	static String newPhone() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}
}

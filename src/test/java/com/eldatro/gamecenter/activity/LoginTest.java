/*
 * Tests of the login flows, using the AccountFlowSupport helpers to set up backend accounts with
 * fresh phone numbers, type into fields, click and read the latest toast. AppTestBase.waitFor
 * polls for the asynchronous network work. The logIn helper is the shared path to a successful
 * login, and the callers then hand result 1 back to the opening screen themselves. The profile
 * held by the AppContent singleton is the observable login state throughout.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.AccountFlowSupport.account;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.click;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.follow;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.fromSplash;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.launch;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.newPhone;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.toast;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.widget.slidingmenu.SlidingMenu;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Log in, the first-run guide, auto-login, enter without login, log out and in again. */
public class LoginTest extends AppTestBase {

	/** Splash → login screen → phone and password → the login screen closes with result 1. */
	private static ActivityController<SimpleLoginActivity> logIn(ActivityController<? extends Activity> from, int button,
			String phone, String password) {
		// fromSplash leaves the given screen by the given button and returns the login screen it
		// opened.
		ActivityController<SimpleLoginActivity> login = fromSplash(from, button, SimpleLoginActivity.class);
		type(login.get(), R.id.et_account, phone);
		type(login.get(), R.id.et_password, password);
		click(login.get(), R.id.btn_confirm);
		// The button is disabled as soon as the request is sent, before any answer arrives.
		assertFalse(login.get().loginButton.isEnabled());
		// The login is asynchronous; its success shows as the login screen finishing.
		waitFor("the login", () -> login.get().isFinishing());
		// Result 1 is the success code the callers pass back to the splash or the log-off screen.
		assertEquals(1, shadowOf(login.get()).getResultCode());
		return login;
	}

	@Test
	public void loginShowsGuideOnceThenNextStartLogsInByItself() {
		String phone = newPhone();
		// The account is stored with the "86-" prefix while the user types only the digits, and
		// the profile's phone number comes back in the prefixed form.
		account("86-" + phone, "secret1");
		ActivityController<SplashActivity> splash = launch();
		logIn(splash, R.id.btn_log_with_sp, phone, "secret1");
		assertEquals("86-" + phone, AppContent.getInstance().getProfile().getPhoneNumber());
		shadowOf(splash.get()).receiveResult(new Intent(splash.get(), SimpleLoginActivity.class), 1, null);
		// first run: the three guide pages, then the main screen
		ActivityController<GBUserGuide> guide = follow(splash, GBUserGuide.class);
		// Going from x=300 down to x=100 with a negative x velocity is a right-to-left swipe,
		// which advances the guide one page.
		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0);
		// Before each of the three flings nothing has been started yet; the third fling leaves the
		// guide for the main screen.
		for (int page = 0; page < 3; page++) {
			assertNull(shadowOf(guide.get()).peekNextStartedActivity());
			guide.get().onFling(right, left, -500, 0);
		}
		assertEquals(GameCenterActivity.class.getName(),
				shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());
		// the next start logs in by itself and skips the guide
		ActivityController<SplashActivity> again = launch();
		// peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
		// below still returns it.
		waitFor("the auto-login", () -> shadowOf(again.get()).peekNextStartedActivity() != null);
		assertEquals(GameCenterActivity.class.getName(),
				shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("86-" + phone, AppContent.getInstance().getProfile().getPhoneNumber());
	}

	@Test
	public void loginRefusesBadInputAndWrongPassword() {
		ActivityController<SplashActivity> splash = launch();
		// Without agreeing to the terms, the phone login button only shows a tip toast and starts
		// nothing.
		click(splash.get(), R.id.btn_log_with_sp);
		assertEquals(splash.get().getString(R.string.game_plus_agree_clause_tip), toast());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		SimpleLoginActivity login = fromSplash(splash, R.id.btn_log_with_sp, SimpleLoginActivity.class).get();
		click(login, R.id.btn_confirm);
		assertEquals(login.getString(R.string.account_or_password_can_not_empty), toast());
		// An account of spaces only counts as empty and gets the same message as an empty field.
		type(login, R.id.et_account, "   ");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_confirm);
		assertEquals(login.getString(R.string.account_or_password_can_not_empty), toast());
		// "abc" is refused locally with a different message, and since no request is sent the
		// button stays enabled.
		type(login, R.id.et_account, "abc");
		click(login, R.id.btn_confirm);
		assertEquals(login.getString(R.string.warn_wrong_account_forgettopwd), toast());
		assertTrue(login.loginButton.isEnabled());

		String phone = newPhone();
		account("86-" + phone, "secret1");
		type(login, R.id.et_account, phone);
		// A real account with the wrong password reaches the backend, so the button is disabled
		// until the refusal comes back.
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.btn_confirm);
		assertFalse(login.loginButton.isEnabled());
		waitFor("the refusal", () -> login.loginButton.isEnabled());
		assertEquals("Wrong phone number or password.", toast());
		// After the refusal the button label is restored, the screen stays open and no profile is
		// set.
		assertEquals("Log in", login.loginButton.getText().toString());
		assertFalse(login.isFinishing());
		assertNull(AppContent.getInstance().getProfile());
	}

	@Test
	public void skipLoginEntersMainWithoutProfile() {
		ActivityController<SplashActivity> splash = launch();
		click(splash.get(), R.id.tv_skip_login);
		ActivityController<GameCenterActivity> main = follow(splash, GameCenterActivity.class);
		assertNull(AppContent.getInstance().getProfile());
		// Without a profile, switchRightView leaves the menu found by that id closed.
		main.get().switchRightView();
		assertFalse(((SlidingMenu) main.get().findViewById(2131099852)).isMenuShowing());
	}

	@Test
	public void logoutFromSettingsThenLogInAgain() {
		// signIn returns the phone number with its three-character prefix; for example "86-" plus
		// the digits, which substring(3) below strips back to the digits.
		String account = signIn();
		ActivityController<GameCenterActivity> main = org.robolectric.Robolectric.buildActivity(GameCenterActivity.class).setup();
		// This click on the main screen starts SettingActivity, as follow() checks.
		main.get().findViewById(2131099771).performClick();
		ActivityController<SettingActivity> settings = follow(main, SettingActivity.class);
		click(settings.get(), R.id.ibtn_logout_new);
		// Confirming the logout dialog makes settings return 1 and clears the profile.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		assertEquals(1, shadowOf(settings.get()).getResultCode());
		assertNull(AppContent.getInstance().getProfile());
		// The main screen is resumed and then given result 1 by hand, which makes it start the
		// log-off splash.
		main.resume();
		shadowOf(main.get()).receiveResult(new Intent(main.get(), SettingActivity.class), 1, null);
		ActivityController<SplashActivityForLogOff> off = follow(main, SplashActivityForLogOff.class);
		java.util.List<String> shown = visibleTexts(off.get().getWindow().getDecorView());
		// The log-off splash shows only the plain log-in button and no loading text.
		assertTrue(shown.contains("[Log in]") && !shown.contains("[Log in with phone number]") && !shown.contains("Loading..."));
		logIn(off, R.id.btn_login, account.substring(3), "secret1");
		assertEquals(account, AppContent.getInstance().getProfile().getPhoneNumber());
		shadowOf(off.get()).receiveResult(new Intent(off.get(), SimpleLoginActivity.class), 1, null);
		// After the new login the log-off screen finishes, while the main screen under it stays
		// open.
		assertTrue(off.get().isFinishing());
		assertFalse(main.get().isFinishing());
	}
}

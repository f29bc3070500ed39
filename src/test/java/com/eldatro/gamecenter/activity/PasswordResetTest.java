/*
 * Drives the SMS password reset through the real screens and checks both the way in and the
 * refusals. The first test registers an account, starts at the login screen and checks the account
 * so that the change-password screen opens. It then asks for a code, submits a new password with
 * the code the account received, and signs in with that password on the same login screen. The
 * second test checks three refusals: an unknown number is refused at the login check, and a short
 * password and a wrong code are refused on the screen opened from Settings.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.AccountFlowSupport.account;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.click;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.follow;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.fromSplash;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.launch;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.newPhone;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.smsCode;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.toast;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reset the password by SMS, from the login screen's "forgot" and from Settings. */
public class PasswordResetTest extends AppTestBase {

	@Test
	public void forgotPasswordResetBySmsThenNewPasswordLogsIn() {
		// The account is stored with the "86-" prefix, but only the bare number is typed; the
		// expected info text shows that login matches the two.
		String phone = newPhone();
		account("86-" + phone, "secret1");
		ActivityController<SimpleLoginActivity> login = fromSplash(launch(), R.id.btn_log_with_sp,
				SimpleLoginActivity.class);
		type(login.get(), R.id.et_account, phone);
		click(login.get(), R.id.tv_check_account);
		// peekNextStartedActivity looks at the started intent without taking it off the queue, so
		// the next line can still follow it.
		waitFor("the account check", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
		ActivityController<ChangePwdActivity> change = follow(login, ChangePwdActivity.class);
		assertEquals("A verification code will be sent to 86-" + phone + ".",
				((TextView) change.get().findViewById(R.id.infoText)).getText().toString());
		click(change.get(), R.id.btnCode);
		// The code button turns off as soon as it is clicked, before any code has arrived.
		assertFalse(change.get().requestCodeButton.isEnabled());
		// smsCode stays null until a code has been sent to the prefixed account, so this also
		// waits out the request.
		waitFor("the SMS code", () -> smsCode("86-" + phone) != null);
		type(change.get(), R.id.passwordText, "newpass1");
		type(change.get(), R.id.codeText, smsCode("86-" + phone));
		click(change.get(), R.id.btnSubmit);
		waitFor("the reset", () -> change.get().isFinishing());
		assertEquals("Your password has been reset.", toast());

		// Pausing the reset screen and resuming the login screen brings the user back to the login
		// activity. Its account field still holds the phone number, so only the new password has
		// to be typed.
		change.pause();
		login.resume();
		type(login.get(), R.id.et_password, "newpass1");
		click(login.get(), R.id.btn_confirm);
		waitFor("the login", () -> login.get().isFinishing());
		// A login counts as done when AppContent's profile carries the prefixed number of the
		// reset account.
		assertEquals("86-" + phone, AppContent.getInstance().getProfile().getPhoneNumber());
	}

	@Test
	public void resetRefusesUnknownAccountShortPasswordAndWrongCode() {
		// This screen is built on its own, without the splash, because only the refusal is checked
		// here.
		SimpleLoginActivity login = Robolectric.buildActivity(SimpleLoginActivity.class).setup().get();
		type(login, R.id.et_account, newPhone());
		click(login, R.id.tv_check_account);
		// The refusal shows only as a toast, so the wait polls the latest toast text.
		waitFor("the account check", () -> "This account does not exist.".equals(toast()));
		// No started intent means the login screen stayed put and opened no reset screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		// from Settings the screen resets the password of the signed-in account
		String account = signIn();
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		click(settings.get(), R.id.rl_change_pwd_new);
		ChangePwdActivity change = follow(settings, ChangePwdActivity.class).get();
		assertEquals(account, change.account);
		// Three characters fail the length rule at once, so the toast is read straight after the
		// click with no wait and before any code is requested.
		type(change, R.id.passwordText, "abc");
		click(change, R.id.btnSubmit);
		assertEquals(change.getString(R.string.msg_setting_invalid_pwd), toast());
		click(change, R.id.btnCode);
		waitFor("the SMS code", () -> smsCode(account) != null);
		type(change, R.id.passwordText, "newpass1");
		// This picks whichever of the two fixed strings differs from the real code, so the
		// submitted code is wrong whatever was sent.
		type(change, R.id.codeText, "000000".equals(smsCode(account)) ? "111111" : "000000");
		click(change, R.id.btnSubmit);
		waitFor("the code check", () -> change.getString(R.string.check_code_error).equals(toast()));
		// A refused code keeps the reset screen open so the user can try again.
		assertFalse(change.isFinishing());
	}
}

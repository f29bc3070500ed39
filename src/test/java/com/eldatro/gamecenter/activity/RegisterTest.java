/*
 * Drives registration from its entry screens down to their results. submit fills phone and
 * password and presses Register. The register helper then follows the SMS step and the
 * recommended-circles screen, and hands each result code back to its opener in turn, down to the
 * splash. The other tests check the refusals on the first step, and the countdown, resend and code
 * checks on the second step.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Register: phone and password, SMS code, the new account's profile, recommended circles. */
public class RegisterTest extends AppTestBase {

	/**
	 * The same controller is returned so that a call can be chained from fromSplash.
	 */
	private static ActivityController<RegisterActivity> submit(ActivityController<RegisterActivity> register,
			String phone, String password) {
		type(register.get(), R.id.edit_phone, phone);
		type(register.get(), R.id.edit_pwd, password);
		click(register.get(), R.id.submit);
		return register;
	}

	/** Register → SMS code → recommended circles → Back; each screen hands its result to its opener. */
	private static void register(ActivityController<? extends Activity> splash, String phone) {
		ActivityController<RegisterActivity> register = submit(
				fromSplash(splash, R.id.btn_register, RegisterActivity.class), phone, "secret1");
		// peek leaves the code-step intent queued for follow on the next line.
		waitFor("the SMS code", () -> shadowOf(register.get()).peekNextStartedActivity() != null);
		assertEquals("Verification code sent.", toast());
		ActivityController<RegisterForStep2Activity> step2 = follow(register, RegisterForStep2Activity.class);
		// The code step gets the number with the "86-" prefix added.
		assertEquals("86-" + phone, step2.get().phoneNum);
		type(step2.get(), R.id.edit_code, smsCode("86-" + phone));
		click(step2.get(), R.id.submit);
		// The profile is already set when the circles screen is started, so it is read before that
		// screen is handled.
		waitFor("the new account's profile", () -> shadowOf(step2.get()).peekNextStartedActivity() != null);
		assertEquals("86-" + phone, AppContent.getInstance().getProfile().getPhoneNumber());
		Intent circles = shadowOf(step2.get()).getNextStartedActivity();
		assertEquals(RecommendationCirclesActivity.class.getName(), circles.getComponent().getClassName());
		assertEquals(3, circles.getIntExtra("rows", 0));
		// A result of 0 from the circles screen still closes the code step.
		shadowOf(step2.get()).receiveResult(circles, 0, null);
		assertTrue(step2.get().isFinishing());
		// Each opener receives the result code of the screen it opened, first the register screen
		// and then the splash, which is the order in which the screens close.
		shadowOf(register.get()).receiveResult(new Intent(register.get(), RegisterForStep2Activity.class),
				shadowOf(step2.get()).getResultCode(), null);
		assertTrue(register.get().isFinishing());
		shadowOf(splash.get()).receiveResult(new Intent(splash.get(), RegisterActivity.class),
				shadowOf(register.get()).getResultCode(), null);
	}

	@Test
	public void registerWithSmsCodeThenRecommendedCirclesAndMain() {
		ActivityController<SplashActivity> splash = launch();
		register(splash, newPhone());
		// The splash finishes after registration and starts its next screen.
		assertTrue(splash.get().isFinishing());
		assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void registerFromLogOffSplashClosesIt() {
		// the main screen opens the log-off splash after Settings → Log out
		ActivityController<SplashActivityForLogOff> off = Robolectric.buildActivity(SplashActivityForLogOff.class).setup();
		String phone = newPhone();
		register(off, phone);
		assertTrue(off.get().isFinishing());
		assertEquals("86-" + phone, AppContent.getInstance().getProfile().getPhoneNumber());
	}

	@Test
	public void registerRefusesShortPasswordAndExistingAccount() {
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
		submit(register, newPhone(), "abc");
		// Three characters are refused locally: the toast is there at once and the button stays
		// on.
		assertEquals(register.get().getString(R.string.tips_dialog_invalid_input), toast());
		assertTrue(register.get().submitButton.isEnabled());

		String phone = newPhone();
		account("86-" + phone, "secret1");
		submit(register, phone, "secret2");
		// The button stays off while the server checks whether the number exists, and comes back
		// with its answer.
		assertFalse(register.get().submitButton.isEnabled());
		waitFor("the account check", () -> register.get().submitButton.isEnabled());
		assertEquals("This phone number is already registered.", toast());
		assertNull(shadowOf(register.get()).getNextStartedActivity());
	}

	@Test
	public void codeStepRefusesEmptyOrWrongCodeAndCountsDownResend() {
		String phone = "86-" + newPhone();
		Intent intent = new Intent().putExtra("phone_num", phone).putExtra("phone_pwd", "secret1");
		RegisterForStep2Activity step2 = Robolectric.buildActivity(RegisterForStep2Activity.class, intent).setup().get();
		assertFalse(step2.resendButton.isEnabled());
		// The resend button starts off and counts down from 90 seconds.
		waitFor("the countdown", () -> "Resend in 90s".equals(step2.resendButton.getText().toString()));
		// Setting countdown to 1 cuts the wait short. When it ends, the button turns on and reads
		// "Get code".
		step2.countdown = 1;
		waitFor("the countdown's end", () -> step2.resendButton.isEnabled());
		assertEquals("Get code", step2.resendButton.getText().toString());
		click(step2, R.id.resend);
		assertFalse(step2.resendButton.isEnabled());
		waitFor("the new code", () -> smsCode(phone) != null);

		// An empty code is refused before any request is made.
		click(step2, R.id.submit);
		assertEquals(step2.getString(R.string.invalid_auth_code), toast());
		// This picks whichever of the two fixed strings differs from the real code, so the code is
		// wrong whatever was sent.
		type(step2, R.id.edit_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
		click(step2, R.id.submit);
		waitFor("the code check", () -> "Wrong verification code.".equals(toast()));
		// A null profile shows that no account was created or signed in.
		assertNull(AppContent.getInstance().getProfile());
		// the Register button comes back for the right code
		waitFor("the button back", () -> step2.verifyButton.isEnabled());
		assertEquals(step2.getString(R.string.jiji_register_button_text), step2.verifyButton.getText().toString());
	}
}

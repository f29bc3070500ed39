/*
 * Starts SwitchLoginService and the GameDummyActivity screen from the same plain intents a host
 * app would use, and checks that both are declared in the manifest. A password switch login must
 * sign the old session out and sign the account in again. An SMS-code switch login must sign the
 * phone's account in and clear auto login. The SDK screen is driven through check, SMS code,
 * register, password reset and logins, and each step's result is read from its toast.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.AccountFlowSupport.newPhone;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.smsCode;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.toast;
import static com.eldatro.gamecenter.activity.AccountFlowSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.service.SwitchLoginService;
import com.nornetia.gameplus.GameDummyActivity;
import com.nornetia.gameplus.GamePlus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** SwitchLoginService and the SDK's own screen, both started by the intent a host gives. */
public class HostStartedScreensTest extends AppTestBase {

	/** The status the stand-in answers for users_gplus/authenticate with only this session cookie. */
	private static int sessionStatus(String cookie) throws Exception {
		// The request sends only the session cookie and an empty body, made by opening and closing
		// the output stream. Only the status code is returned; the body is never read.
		HttpURLConnection c = (HttpURLConnection) new URL(ServiceHost.URLHOST + "users_gplus/authenticate").openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", "X-Auth-MAIN-NORMAL=" + cookie);
		c.setDoOutput(true);
		c.getOutputStream().close();
		return c.getResponseCode();
	}

	@Test
	public void switchLoginSignsOutThenLogsInByPassword() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, SwitchLoginService.class);
		// getServiceInfo throws NameNotFoundException when the service is not declared, so this
		// line also proves the declaration.
		ServiceInfo declared = app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
		assertNotNull(declared);
		String account = signIn();
		// The cookie of the first session is kept, so the test can later show that the server
		// refuses it.
		String before = PersistentCookieStore.getXAuthNormalCookieValue();
		assertEquals(200, sessionStatus(before));
		// Clearing the profile lets the wait below detect the service's login by the profile
		// becoming non-null again.
		AppContent.getInstance().setProfile(null, false);

		// logintype 1 selects the password login, with the account and password taken from the
		// extras.
		intent.putExtra("logintype", 1).putExtra("account", account).putExtra("password", "secret1");
		Robolectric.buildIntentService(SwitchLoginService.class, intent).create().startCommand(0, 1);
		waitFor("the new login", () -> AppContent.getInstance().getProfile() != null);
		assertEquals(account, AppContent.getInstance().getProfile().getPhoneNumber());
		// A 401 for the old cookie shows the service signed the previous session out, and the next
		// line shows a new cookie was stored.
		assertEquals(401, sessionStatus(before));
		assertNotEquals(before, PersistentCookieStore.getXAuthNormalCookieValue());
	}

	/** The "result" extras of the profile_result broadcasts sent so far. */
	private static List<Integer> profileResults() {
		// The filter reads the broadcasts recorded by the application's shadow and maps each one
		// to its "result" extra, with -1 when the extra is missing.
		return shadowOf(AppContent.getInstance()).getBroadcastIntents().stream().filter(i -> "profile_result".equals(i.getAction()))
				.map(i -> i.getIntExtra("result", -1)).collect(Collectors.toList());
	}

	@Test
	public void switchLoginBySmsCodeSignsThePhonesAccountIn() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		String account = signIn();
		AppContent.getInstance().setProfile(null, false);
		// The second sign-in becomes the auto-login account, while the first account is the one
		// the SMS code will sign in.
		String other = signIn();
		assertEquals(other, AccountInfoUtil.getAutoLoginAccount().getName());
		AppContent.getInstance().setProfile(null, false);
		// Clearing recorded broadcasts makes profileResults see only those sent by the service.
		shadowOf(AppContent.getInstance()).clearBroadcastIntents();
		GamePlus.gplusRequestSmsCode(app, account, r -> { });
		waitFor("the SMS code", () -> smsCode(account) != null);

		// logintype 2 selects the SMS login, which needs only the code requested for the first
		// account.
		Intent intent = new Intent(app, SwitchLoginService.class).putExtra("logintype", 2).putExtra("securitycode", smsCode(account));
		Robolectric.buildIntentService(SwitchLoginService.class, intent).create().startCommand(0, 1);
		waitFor("the SMS login", () -> !profileResults().isEmpty());
		// Exactly one profile_result broadcast must be sent, and its result must be 0.
		assertEquals(List.of(0), profileResults());
		assertEquals(account, AppContent.getInstance().getProfile().getPhoneNumber());
		// the last password login no longer logs in by itself at the next start
		assertNull(AccountInfoUtil.getAutoLoginAccount());

		// The token held in GamePlus.woaSid must be refused by users_gplus/register with
		// INVALID_TOKEN.
		assertEquals("\"INVALID_TOKEN\"", rest("POST", "users_gplus/register", null, "token=" + GamePlus.woaSid));
	}

	@Test
	public void sdkScreenRunsEachCallAgainstTheAccountApi() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, GameDummyActivity.class);
		ActivityInfo declared = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		// The screen must be exported so that a host app can start it.
		assertTrue(declared.exported);
		GameDummyActivity sdk = Robolectric.buildActivity(GameDummyActivity.class, intent).setup().get();
		// The phone number is sent with the 86- prefix, and smsCode is asked for the code by that
		// same string.
		String phone = "86-" + newPhone();
		type(sdk, R.id.phone_et, phone);
		type(sdk, R.id.password_et, "secret1");

		// Each click waits for its exact toast before the next one. The order check, SMS code,
		// register, then check again must hold, because registering needs the code sent to that
		// phone.
		sdk.findViewById(R.id.check_bt).performClick();
		waitFor("the check", () -> "账号不存在，可以注册。".equals(toast()));
		sdk.findViewById(R.id.sms_bt).performClick();
		waitFor("the SMS code", () -> "短信验证码已经发出，请注意查收。".equals(toast()));
		type(sdk, R.id.code_et, smsCode(phone));
		sdk.findViewById(R.id.register_bt).performClick();
		waitFor("the registration", () -> toast().startsWith("注册并且登陆成功。token:tk"));
		sdk.findViewById(R.id.check_bt).performClick();
		waitFor("the check", () -> "账号已经存在。".equals(toast()));

		ShadowLog.clear();
		sdk.findViewById(R.id.sms_bt).performClick();
		waitFor("the SMS code", () -> smsCode(phone) != null);
		type(sdk, R.id.code_et, smsCode(phone));
		type(sdk, R.id.password_et, "newpass1");
		// The reset uses a fresh SMS code and the new password typed above. Login must then work
		// with the new password, and the old password must be refused.
		sdk.findViewById(R.id.reset_password).performClick();
		waitFor("the reset", () -> "重设密码成功。".equals(toast()));
		sdk.findViewById(R.id.login_bt).performClick();
		waitFor("the login", () -> toast().startsWith("登陆成功。token:tk"));
		type(sdk, R.id.password_et, "secret1");
		sdk.findViewById(R.id.login_bt).performClick();
		waitFor("the refusal", () -> "账号或者密码错误。".equals(toast()));
		// Logins made on the SDK screen must not set the app's own profile.
		assertNull(AppContent.getInstance().getProfile());
	}
}

package com.eldatro.gamecenter.account;

import android.content.Context;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.nornetia.gameplus.GamePlus;

import java.util.Map;

/**
 * 登录助手: SDK logins that end in AccountInfoUtil.registerOneKey, or in the "profile_result"
 * broadcast with result 1 when the SDK refuses.
 */
public class LoginHelper {

	/**
	 * True while an automatic login runs.
	 */
	private static volatile boolean autoLogin = false;

	public static void setAutoLogin(boolean auto) {
		autoLogin = auto;
	}

	static boolean isAutoLogin() {
		return autoLogin;
	}

	public static Context getContex() {
		return AppContent.getInstance();
	}

	/**
	 * 快速登录 with the stored auto-login account. The two flags are not read (the only caller
	 * passes true, true).
	 */
	public static void startFastLogin(Context context, boolean bAutoLogin, boolean bShowResult) {
		AccountInfoUtil.authenticationAccount();
	}

	public static void startLoginByPwd(Context context, String account, String password) {
		GamePlus.gplusLogin(context, account, password, new GamePlus.Callback() {
			@Override
			public void onResult(Map<String, String> result) {
				if ("400".equals(result.get("code"))) {
					AccountInfoUtil.registerOneKey(result.get("token"));
				} else {
					AccountInfoUtil.sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_FASTLOGIN);
				}
			}
		});
	}

	/**
	 * 验证码登录: the SMS code of the last requested number; its WOA session is registered as the
	 * token.
	 */
	public static void startValidateCodeLogin(Context context, String code) {
		GamePlus.gplusValidateSmsCode(context, code, new GamePlus.Callback() {
			@Override
			public void onResult(Map<String, String> result) {
				if ("200".equals(result.get("code"))) {
					AccountInfoUtil.registerOneKey(GamePlus.woaSid);
				} else {
					AccountInfoUtil.sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_FASTLOGIN);
				}
			}
		});
	}
}

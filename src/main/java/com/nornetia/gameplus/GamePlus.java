package com.nornetia.gameplus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.impl.PhoneNumberValidator;
import com.nornetia.gameplus.impl.UserProcessor;
import com.nornetia.gameplus.log.LogDebugger;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK入口. Results reach the Callback on the main thread, as a copy of the result map.
 */
public class GamePlus {

	/**
	 * WOA session of the last validated phone number, set by PhoneNumberValidator on code 200.
	 */
	public static String woaSid;

	private static String loginAccount;
	private static String loginPassword;
	private static boolean domainRead = false;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface Callback {
		void onResult(Map<String, String> result);
	}

	public static void setReleaseEnvironment(boolean release) {
		Assembly.releaseCode = release;
	}

	public static void setAppChannel(String channel) {
		Config.APP_CHANNEL = channel;
	}

	public static void setPrintDebugInfo(boolean print) {
		Assembly.showDebugLog = print;
	}

	/**
	 * Account and password of the last gplusLogin or gplusRegister call; null after a
	 * gplusValidateSmsCode call, which has none.
	 */
	public static String getLoginAccount() {
		return loginAccount;
	}

	public static String getLoginPassword() {
		return loginPassword;
	}

	public static void gplusRequestSmsCode(Context ctx, String phone, Callback cb) {
		readDomain(ctx);
		PhoneNumberValidator.validatePhoneNumber(ctx, phone, onMainThread(cb));
	}

	public static void gplusValidateSmsCode(Context ctx, String code, Callback cb) {
		readDomain(ctx);
		loginAccount = null;
		loginPassword = null;
		PhoneNumberValidator.validateSmsCode(ctx, code, onMainThread(cb));
	}

	public static void gplusCheckAccountExist(Context ctx, String account, Callback cb) {
		readDomain(ctx);
		UserProcessor.checkAccountExist(ctx, account, onMainThread(cb));
	}

	public static void gplusLogin(Context ctx, String account, String password, Callback cb) {
		readDomain(ctx);
		loginAccount = account;
		loginPassword = password;
		UserProcessor.login(ctx, account, password, onMainThread(cb));
	}

	public static void gplusRegister(Context ctx, String account, String password, Callback cb) {
		readDomain(ctx);
		loginAccount = account;
		loginPassword = password;
		UserProcessor.registerUser(ctx, account, password, onMainThread(cb));
	}

	public static void gplusResetPassword(Context ctx, String account, String newPassword, Callback cb) {
		readDomain(ctx);
		UserProcessor.resetPassword(ctx, account, newPassword, onMainThread(cb));
	}

	/**
	 * The first Context given reads the account host from the manifest meta-data
	 * "com.nornetia.gameplus.DOMAIN". Without it Config.DOMAIN keeps its value.
	 */
	private static synchronized void readDomain(Context ctx) {
		if (domainRead || ctx == null) {
			return;
		}
		domainRead = true;
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null
					&& info.metaData.getString("com.nornetia.gameplus.DOMAIN") != null) {
				Config.DOMAIN = info.metaData.getString("com.nornetia.gameplus.DOMAIN");
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogDebugger.exception(e.getMessage(), e);
		}
	}

	/**
	 * The processors answer from worker threads, and PhoneNumberValidator refills one shared map,
	 * so each result is copied and handed on through the main looper.
	 */
	private static Callback onMainThread(final Callback cb) {
		return new Callback() {
			@Override
			public void onResult(Map<String, String> result) {
				final Map<String, String> copy = new HashMap<String, String>(result);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cb.onResult(copy);
					}
				});
			}
		};
	}
}

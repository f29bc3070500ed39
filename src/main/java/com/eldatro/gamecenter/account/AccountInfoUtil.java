package com.eldatro.gamecenter.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.google.gson.Gson;
import com.nornetia.gameplus.GamePlus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账号信息: the stored account list (pref ACCOUNT_INFO_KEY, latest first) and the game-center
 * profile. Every login ends in the "profile_result" broadcast with extra "result"
 * (BaseFragmentActivity.sSVRPROFILE_RESULT_OK / _FAIL_FASTLOGIN / _FAIL_SVR).
 */
public class AccountInfoUtil {

	public static Account getAutoLoginAccount() {
		List<Account> accounts = SharedPerferencesUtils.getAccountInfos();
		if (accounts != null) {
			for (Account account : accounts) {
				if (Boolean.TRUE.equals(account.getAutoLogin())) {
					return account;
				}
			}
		}
		return null;
	}

	public static Account getLatestAccount() {
		List<Account> accounts = SharedPerferencesUtils.getAccountInfos();
		return accounts == null || accounts.isEmpty() ? null : accounts.get(0);
	}

	/**
	 * 自动登录: logs the auto-login account in again through the SDK and registers its token. Does
	 * nothing while one is running.
	 */
	public static void authenticationAccount() {
		if (LoginHelper.isAutoLogin()) {
			return;
		}
		Account account = getAutoLoginAccount();
		if (account == null) {
			sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_FASTLOGIN);
			return;
		}
		LoginHelper.setAutoLogin(true);
		LoginHelper.startLoginByPwd(AppContent.getInstance(), account.getName(), account.getPassword());
	}

	/**
	 * 退出登录: no stored account logs in automatically any more, and the profile is dropped.
	 */
	public static void removeAutologinFlag() {
		List<Account> accounts = SharedPerferencesUtils.getAccountInfos();
		if (accounts != null) {
			for (Account account : accounts) {
				account.setAutoLogin(false);
			}
			SharedPerferencesUtils.setAccountInfo(new Gson().toJson(accounts));
		}
		AppContent.getInstance().setProfile(null, false);
	}

	/**
	 * 一键注册: POST users_gplus/register {"token": token} gives the game-center profile (and the
	 * auth cookie). On success the uid and profile are kept and the account of the SDK login is
	 * stored first in the list with auto-login; after an SMS-code login no stored account keeps it.
	 */
	public static void registerOneKey(String token) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("token", token);
		try {
			GCAsyncHttpClient.getInstance().post(null, ServiceHost.getInstance().getUserGplusRegistURL(), body,
					new GsonHttpResponseHandler<User>(User.class) {
						@Override
						public void onSuccess(User user) {
							if (user == null || StringUtil.isEmptyOrNull(user.getUid())) {
								sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_SVR);
								return;
							}
							AppContent.getInstance().saveUid(user.getUid());
							AppContent.getInstance().setProfile(user, true);
							saveAccount(GamePlus.getLoginAccount(), GamePlus.getLoginPassword());
							sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_OK);
						}

						@Override
						public void onFailure(Throwable e, User response) {
							sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_SVR);
						}
					});
		} catch (UnsupportedEncodingException e) {
			sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_SVR);
		}
	}

	/**
	 * GET profiles/{uid} refreshes the profile. The request starts on the main thread, because a
	 * service's worker looper may be gone before the answer arrives.
	 */
	public static void doProfileTask(final String uid) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GCAsyncHttpClient.getInstance().get(null, ServiceHost.getInstance().getMyProfileURL(uid),
						new GsonHttpResponseHandler<User>(User.class) {
							@Override
							public void onSuccess(User user) {
								if (user == null) {
									sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_SVR);
									return;
								}
								AppContent.getInstance().setProfile(user, true);
								sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_OK);
							}

							@Override
							public void onFailure(Throwable e, User response) {
								sendProfileResult(BaseFragmentActivity.sSVRPROFILE_RESULT_FAIL_SVR);
							}
						});
			}
		});
	}

	private static void saveAccount(String name, String password) {
		List<Account> accounts = SharedPerferencesUtils.getAccountInfos();
		if (accounts == null) {
			accounts = new ArrayList<Account>();
		}
		for (Iterator<Account> it = accounts.iterator(); it.hasNext();) {
			Account account = it.next();
			if (name != null && name.equals(account.getName())) {
				it.remove();
			} else {
				account.setAutoLogin(false);
			}
		}
		// an SMS-code login has no account and password to log in with later
		if (!StringUtil.isEmptyOrNull(name)) {
			Account account = new Account();
			account.setName(name);
			account.setPassword(password);
			account.setAutoLogin(true);
			accounts.add(0, account);
		}
		SharedPerferencesUtils.setAccountInfo(new Gson().toJson(accounts));
	}

	static void sendProfileResult(int result) {
		// ends the auto-login too; My threads / My replies open once a login has succeeded
		AppContent.getInstance().setAutoLoginFinish(result == BaseFragmentActivity.sSVRPROFILE_RESULT_OK);
		Intent intent = new Intent(BaseFragmentActivity.sSVRPROFILE_RESULT);
		intent.putExtra("result", result);
		AppContent.getInstance().sendBroadcast(intent);
	}
}

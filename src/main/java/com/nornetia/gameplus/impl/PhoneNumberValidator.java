/*
 * Runs a two-step phone verification through the WOA OpenAPI: validatePhoneNumber asks for an SMS
 * code, then validateSmsCode submits it. Both report through MyLoginCallBack, which stores the
 * returned user id in the static uuid that the second step sends back, so the first step must
 * finish before the second starts. Results reach the caller's Callback as one shared static map
 * with code, message and debug entries, cleared and refilled for every result. A Handler shows or
 * hides a progress dialog on request.
 */
package com.nornetia.gameplus.impl;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.GamePlus.Callback;
import com.snda.woa.android.OpenAPI;
import com.snda.woa.android.callback.CustomMobileLoginCallBack;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumberValidator {

	private static final int SHOW_PROGRESS = 0;
	private static final int REMOVE_PROGRESS = 1;

	static ProgressDialog mProgressDialog;
	static Map<String, String> map = new HashMap<String, String>();
	static String uuid = "";

	@SuppressLint("HandlerLeak")
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				// Assumes createProgressBar has already set mProgressDialog.
				mProgressDialog.show();
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning true consumes the search key while the dialog is shown.
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						return false;
					}
				});
				break;

			case REMOVE_PROGRESS:
				// Drops any queued show request so it cannot reopen the dialog after this hide.
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressDialog.hide();
				break;
			}
		}
	};

	private static void createProgressBar(Context context) {
		// Hides the previous dialog before the reference is replaced.
		if (mProgressDialog != null) {
			mProgressDialog.hide();
		}

		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("验证中，请稍候。");
		mProgressDialog.setCancelable(false);
		mProgressDialog.hide();
	}

	private static void sendMessage(int type) {
		Message m = mHandler.obtainMessage(type);
		mHandler.sendMessage(m);
	}

	/**
	 * 实现手机验证码的客户端逻辑
	 * 
	 * @param context
	 * @param phoneNumber
	 *            手机号码
	 * @param cb
	 */
	public static void validatePhoneNumber(Context context,
			String phoneNumber, Callback cb) {
		try {
			OpenAPI.customMobileLogin(new MyLoginCallBack(context, cb),
					phoneNumber, false, context, phoneNumber);
		} catch (Exception e) {
			// A failure to start the SMS request is reported as code 101 on the calling thread.
			map.clear();
			map.put("code", "101");
			map.put("message", "下行短信发送过程发生异常。");
			map.put("debug", "exception:" + e.getMessage());
			cb.onResult(map);
		}
	}

	/**
	 * 调用OpenAPI完成短信验证码的验证工作
	 * 
	 * @param context
	 * @param smsCode
	 *            短信验证码
	 * @param cb
	 */
	public static void validateSmsCode(Context context, String smsCode,
			Callback cb) {
		// Whitespace-only input counts as empty and is rejected with code 202 without calling
		// OpenAPI.
		if (smsCode.trim().length() == 0) {
			map.clear();
			map.put("code", "202");
			map.put("message", "短信验证码为空。");
			map.put("debug", "code length is 0");
			cb.onResult(map);
		} else {
			OpenAPI.validateCodeLogin(new MyLoginCallBack(context, cb), uuid,
					smsCode, context, false);
		}
	}

	/**
	 * 手机验证码"客户端认证"逻辑实现
	 */
	static class MyLoginCallBack implements CustomMobileLoginCallBack {

		private Context ctx = null;
		private Callback cb;

		public MyLoginCallBack(Context ctx, Callback cb) {
			this.ctx = ctx;
			this.cb = cb;
		}

		@Override
		public void callBack(int code, String msg, String userid, String woaSid) {

			// Every callback overwrites uuid, with null mapped to empty, so validateSmsCode later
			// sends the id from the latest result.
			String tempUuid = userid;
			if (tempUuid == null)
				tempUuid = "";

			PhoneNumberValidator.uuid = tempUuid;

			// WOA codes are translated: 0 becomes 200, -10801102 becomes 100 (SMS sent), -10801303
			// becomes 102 (no network), and anything else becomes 201 carrying the WOA message.
			switch (code) {
			case 0:
				woaLoginSuccess(ctx, code, msg, woaSid);
				break;

			case -10801102:
				PhoneNumberValidator.map.clear();
				PhoneNumberValidator.map.put("code", "100");
				PhoneNumberValidator.map.put("message", "下行短信发送完成。");
				PhoneNumberValidator.map.put("debug", "-10801102 ok");
				cb.onResult(PhoneNumberValidator.map);
				break;

			case -10801303:
				PhoneNumberValidator.map.clear();
				PhoneNumberValidator.map.put("code", "102");
				PhoneNumberValidator.map.put("message", "手机没有联网。");
				PhoneNumberValidator.map.put("debug", "woa -10801303 network unreachable");
				cb.onResult(PhoneNumberValidator.map);
				break;

			default:
				PhoneNumberValidator.map.clear();
				PhoneNumberValidator.map.put("code", "201");
				PhoneNumberValidator.map.put("message", msg);
				PhoneNumberValidator.map.put("debug", "woa returned code:" + code);
				cb.onResult(PhoneNumberValidator.map);
				break;
			}
		}

		private void woaLoginSuccess(Context context, int code, String msg,
				String woaSid) {
			// Saves the session id globally before reporting success.
			GamePlus.woaSid = woaSid;
			PhoneNumberValidator.map.clear();
			PhoneNumberValidator.map.put("code", "200");
			PhoneNumberValidator.map.put("message", "短信验证码验证动作完成。");
			PhoneNumberValidator.map.put("debug",
					"phone number validation operation ok");
			cb.onResult(PhoneNumberValidator.map);
		}
	}
	
}

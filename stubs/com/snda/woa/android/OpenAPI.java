// Stand-in for the entry class of the WOA SMS sign-in SDK (com.snda.woa.android), which no registry
// serves. Nothing is sent: customMobileLogin makes a random 6-digit code for the phone number,
// keeps it and writes it to the log (tag "OpenAPI"), then reports it as sent (-10801102);
// validateCodeLogin accepts that code once (0 with a new woaSid, which it tells the backend
// stand-in as the service's server side would: Backend.smsSession) and refuses any other.
package com.snda.woa.android;

import android.content.Context;
import android.util.Log;

import com.eldatro.gamecenter.standin.Backend;
import com.snda.woa.android.callback.CustomMobileLoginCallBack;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OpenAPI {
	public static final int CODE_OK = 0;
	public static final int CODE_SMS_SENT = -10801102;
	public static final int CODE_WRONG_CODE = -10801201;

	private static final String TAG = "OpenAPI";
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, String> codes = new HashMap<String, String>();

	public static Map<String, Country> getCountryCodes(Context context) {
		Map<String, Country> countries = new LinkedHashMap<String, Country>();
		countries.put("China", new Country("86"));
		countries.put("Hong Kong", new Country("852"));
		countries.put("Taiwan", new Country("886"));
		countries.put("United States", new Country("1"));
		return countries;
	}

	/**
	 * The phone number doubles as the userid, which validateCodeLogin receives back.
	 */
	public static void customMobileLogin(CustomMobileLoginCallBack callback, String phone,
			boolean voice, Context context, String extra) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (codes) {
			codes.put(phone, code);
		}
		Log.i(TAG, "sms code for " + phone + ": " + code);
		callback.callBack(CODE_SMS_SENT, "sms code sent", phone, null);
	}

	public static void validateCodeLogin(CustomMobileLoginCallBack callback, String phone,
			String code, Context context, boolean voice) {
		boolean ok;
		synchronized (codes) {
			ok = code != null && code.equals(codes.get(phone));
			if (ok) {
				codes.remove(phone);
			}
		}
		if (ok) {
			String woaSid = UUID.randomUUID().toString();
			Backend.smsSession(woaSid, phone);
			callback.callBack(CODE_OK, "ok", phone, woaSid);
		} else {
			callback.callBack(CODE_WRONG_CODE, "wrong sms code", phone, null);
		}
	}
}

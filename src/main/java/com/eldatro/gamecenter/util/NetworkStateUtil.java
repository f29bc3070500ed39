/*
 * Answers connectivity questions for the app: whether a network is connected, its connectivity
 * type, and a short label such as "Wifi" or "3G,<operator>" built from telephony data. A single
 * lazily created instance holds the ConnectivityManager obtained from AppContent, while the static
 * operator and generation checks query TelephonyManager on every call.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eldatro.gamecenter.AppContent;

public class NetworkStateUtil {
	private static NetworkStateUtil instance = null;

	public static NetworkStateUtil getInstance() {
		if (instance == null) {
			instance = new NetworkStateUtil();
		}
		return instance;
	}

	private NetworkStateUtil() {
	}
	
	/**
	 * Initialized when the instance is constructed, so AppContent must already be available at the
	 * first getInstance call.
	 */
	private ConnectivityManager connectivityManager = (ConnectivityManager) AppContent
			.getInstance().getApplicationContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	public boolean IsNetworkAvailable() {
		// False when there is no connectivity service or no active network.
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				return activeNetInfo.isConnected();
			}
		}
		return false;
	}

	public int getNetWorkType() {
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				return activeNetInfo.getType();
			}
		}

		// -1 is returned when there is no connectivity service or no active network.
		return -1;
	}
	
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_3GORWIFI = 2;
	public static final int NETWORK_TYPE_GPRS = 3;
	
	

	// MobileNetworkCode locator
	public String getMNC() {

		String lServiceName = Context.TELEPHONY_SERVICE;
		TelephonyManager lTelephonyManager = (TelephonyManager) AppContent
				.getInstance().getSystemService(lServiceName);
		String operator = lTelephonyManager.getSimOperator();
		
		// Drops the first three characters, the mobile country code, and returns the rest, e.g.
		// "12345" gives "45"; a null or shorter string gives "".
		String lMobileNetworkCode = operator != null && operator.length() >= 3 ? operator.substring(3, operator.length()) : "";
		GPlusLogUtil.i("MNC  is", lMobileNetworkCode);
		return lMobileNetworkCode;

	}

	public String getCurrentNetworkMark() {

		int type = getNetWorkType();
		// Any other result, including -1 for no network, goes through is3G, and the operator
		// string is appended after the generation label.
		if (type == NETWORK_TYPE_WIFI) {
			return "Wifi";
		} else if (is3G(type)) {
			return "3G," + GetNetworkOperatorType();
		} else {
			return "2G," + GetNetworkOperatorType();
		}

	}

	public static String GetNetworkOperatorType() {

		String lServiceName = Context.TELEPHONY_SERVICE;
		TelephonyManager lTelephonyManager = (TelephonyManager) AppContent
				.getInstance().getSystemService(lServiceName);
		// The operator code of the registered network as TelephonyManager reports it, returned
		// without checks.
		String operator = lTelephonyManager.getNetworkOperator();

		return operator;

	}

	public static boolean is3G(int type) {

		if (type == ConnectivityManager.TYPE_MOBILE) {
			String lServiceName = Context.TELEPHONY_SERVICE;
			TelephonyManager lTelephonyManager = (TelephonyManager) AppContent
					.getInstance().getSystemService(lServiceName);
			// For a mobile connection the connectivity type is replaced by the telephony network
			// type before the checks below; other values are compared as passed in.
			type = lTelephonyManager.getNetworkType();
		}
		// 未知类型也按 3G 处理
		boolean isWifi = type == TelephonyManager.NETWORK_TYPE_UNKNOWN;
		// LTE is counted in this group as well, so any listed type reports true.
		boolean is3G = type == TelephonyManager.NETWORK_TYPE_UMTS ||
				type == TelephonyManager.NETWORK_TYPE_HSDPA ||
				type == TelephonyManager.NETWORK_TYPE_CDMA ||
				type == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
				type == TelephonyManager.NETWORK_TYPE_EVDO_A ||
				type == TelephonyManager.NETWORK_TYPE_EVDO_B ||
				type == TelephonyManager.NETWORK_TYPE_EHRPD ||
				type == TelephonyManager.NETWORK_TYPE_HSUPA ||
				type == TelephonyManager.NETWORK_TYPE_HSPA ||
				type == TelephonyManager.NETWORK_TYPE_HSPAP ||
				type == TelephonyManager.NETWORK_TYPE_LTE;

		return is3G || isWifi;
	}
}

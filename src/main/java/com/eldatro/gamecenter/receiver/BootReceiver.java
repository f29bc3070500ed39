/*
 * Starts GPlusGameCenterService on boot and on a repeating alarm action, passing the reason as an
 * int extra named "flags". The FLAG_ values are the codes carried in that extra. Only FLAG_BOOT
 * and FLAG_REPEAT are sent here, and FLAG_DEFAULT is the fallback when the alarm receiver reads
 * the extra.
 */
package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.service.GPlusGameCenterService;
import com.eldatro.gamecenter.util.NetworkStateUtil;

public class BootReceiver extends BroadcastReceiver {
	public static int FLAG_DEFAULT = 0;
	public static int FLAG_BOOT = 1;
	public static int FLAG_CONN_TRIGGER = 2;
	public static int FLAG_DELAY = 3;
	public static int FLAG_REPEAT = 4;
	public static int FLAG_REPEAT2 = 5;
	public static int FLAG_REPEAT3 = 6;
	public static int FLAG_PUSHNOTIFICATION = 7;
	public static int FLAG_START_PUSHNOTIFICATION = 8;
	public static int FLAG_STOP_PUSHNOTIFICATION = 9;
	public static int FlAG_DOWNLOAD_APK = 10;
	public static int FlAG_DOWNLOADED_APK = 11;
	public static int FLAG_FAKEBOOT = 12;
	public static int FLAG_RESTART_PUSHNOTIFICATION = 13;
	public static int FLAG_FETCH_PROFILES = 14;
	public static int FLAG_LOCAL = 999;

	/**
	 * Same string as the platform's boot-completed action, compared with equals below.
	 */
	public static String BOOT_ACTION = "android.intent.action.BOOT_COMPLETED";
	public static String REPEAT_ALARM_ACTION = "cn.ggg.market.repeat_alarm";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null intents and intents without an action are ignored, as is any action other than the
		// two handled below.
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals(BOOT_ACTION)) {
			// On boot the service starts only when a network is available; the alarm branch starts
			// it unconditionally.
			if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
				Intent _intent = new Intent(context, GPlusGameCenterService.class);
				_intent.putExtra("flags", FLAG_BOOT);
				context.startService(_intent);
			}
		} else if (action.equals(REPEAT_ALARM_ACTION)) {
			Intent _intent = new Intent(context, GPlusGameCenterService.class);
			_intent.putExtra("flags", FLAG_REPEAT);
			context.startService(_intent);
		}
	}

}

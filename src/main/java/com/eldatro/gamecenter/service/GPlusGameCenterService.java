package com.eldatro.gamecenter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.receiver.GPlusGameCenterAlarmReceiver;
import com.eldatro.gamecenter.util.NetworkStateUtil;

/**
 * Schedules the repeating alarms that feed GPlusGameCenterAlarmReceiver. START_STICKY restarts it
 * after being killed, with a null intent, which is handled as the default trigger.
 */
public class GPlusGameCenterService extends Service {

	private int flags;
	AlarmManager alarmManager;
	
	// Intervals: repeat (from resources, 1 hour by default), daily (24x repeat), weekly (168x repeat)
	private long repeatIntervalMs;
	private long dailyIntervalMs;
	private long weeklyIntervalMs;
	/**
	 * Static so FLAG_LOCAL and the first FLAG_PUSHNOTIFICATION set up all alarms only once per
	 * process.
	 */
	private static boolean alarmsScheduled = false;

	public GPlusGameCenterService() {
		// 默认间隔时间
		try {
			// The resource holds seconds, e.g. 3600 gives 3,600,000 ms. Daily is 24x and weekly
			// 168x this value, so changing it changes all three.
			repeatIntervalMs = Integer.valueOf(AppContent.getInstance().getResources().getString(R.string.low_freq_interval_sec)) * 1000;
		} catch (NullPointerException npe) {
			repeatIntervalMs = 1000 * 60 * 60;
		}
		dailyIntervalMs = repeatIntervalMs * 24;
		weeklyIntervalMs = repeatIntervalMs * 24 * 7;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}

	/**
	 * onStartCommand does not call super, so onStart is not reached from it and each start is
	 * handled once.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleStartIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStartIntent(intent);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void handleStartIntent(Intent intent) {
		flags = BootReceiver.FLAG_DEFAULT;
		if (intent != null) {
			flags = intent
					.getIntExtra("flags", BootReceiver.FLAG_DEFAULT);
		}
		if (flags == BootReceiver.FLAG_BOOT) {
			alarmsScheduled = true;
			// first repeat of alarms is on boot: 1min/2min after boot, depends on
			// network type
			int networkType = NetworkStateUtil.getInstance().getNetWorkType();
			// 60 s when the network type is 1, 120 s otherwise.
			int bootInitTimeMs = 60000;
			if (networkType != NetworkStateUtil.NETWORK_TYPE_WIFI) {
				bootInitTimeMs = 120000;
			}
			scheduleRepeatAlarm(bootInitTimeMs);
			// daily one first fires 6s after the first repeat, so as not to collide with repeat and weekly
			scheduleDailyAlarm(bootInitTimeMs + 6000);
			// weekly one first fires 9s after the first repeat, so as not to collide with repeat and daily
			scheduleWeeklyAlarm(bootInitTimeMs + 9000);
		} else if (flags == BootReceiver.FLAG_LOCAL) {
			// local trigger, only allow AlarmManager reset once
			if (alarmsScheduled == false) {
				alarmsScheduled = true;
				scheduleRepeatAlarm(repeatIntervalMs);
				scheduleDailyAlarm(dailyIntervalMs + 6000);
				scheduleWeeklyAlarm(weeklyIntervalMs + 9000);
			}
		} else if (flags == BootReceiver.FLAG_PUSHNOTIFICATION) {
			// PUSH notification trigger
			if (alarmsScheduled == false) {
				// first time, restart all
				alarmsScheduled = true;
				scheduleRepeatAlarm(repeatIntervalMs);
				scheduleDailyAlarm(dailyIntervalMs + 6000);
				scheduleWeeklyAlarm(weeklyIntervalMs + 9000);
				schedulePushAlarm();
			} else {
				// push starter
				schedulePushAlarm();
			}
		} else {
			// default trigger: only the repeat alarm, first fired after one repeat interval
			alarmsScheduled = true;
			scheduleRepeatAlarm(repeatIntervalMs);
		}
	}
	

	private void scheduleRepeatAlarm(long delayMs){
				Intent repeatAlarmIntent = new Intent(GPlusGameCenterService.this, GPlusGameCenterAlarmReceiver.class);
				repeatAlarmIntent.putExtra("flags", BootReceiver.FLAG_REPEAT);
				PendingIntent repeatPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100, repeatAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				long triggerAtTime = delayMs + System.currentTimeMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, repeatIntervalMs, repeatPendingIntent);
	}

	private void schedulePushAlarm(){
				Intent repeatAlarmIntent = new Intent(GPlusGameCenterService.this, GPlusGameCenterAlarmReceiver.class);
				repeatAlarmIntent.putExtra("flags", BootReceiver.FLAG_PUSHNOTIFICATION);
				PendingIntent repeatPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 103, repeatAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				// Push polling first fires 2 s from now, then at the repeat interval.
				long triggerAtTime = 2000 + System.currentTimeMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, repeatIntervalMs, repeatPendingIntent);
	}

	private void scheduleDailyAlarm(long delayMs){
				// Daily update check alarms
				Intent dailyAlarmIntent = new Intent(GPlusGameCenterService.this, GPlusGameCenterAlarmReceiver.class);
				dailyAlarmIntent.putExtra("flags", BootReceiver.FLAG_REPEAT2);
				// Codes 100-103 keep the alarms apart, so rescheduling one replaces only its own.
				PendingIntent dailyPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 101, dailyAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				long triggerAtTime = delayMs + System.currentTimeMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, dailyIntervalMs, dailyPendingIntent);
	}

	private void scheduleWeeklyAlarm(long delayMs){
				// Weekly (7*24h) update check alarms
				Intent weeklyAlarmIntent = new Intent(GPlusGameCenterService.this, GPlusGameCenterAlarmReceiver.class);
				weeklyAlarmIntent.putExtra("flags", BootReceiver.FLAG_REPEAT3);
				PendingIntent weeklyPendingIntent = PendingIntent.getBroadcast(this, 102, weeklyAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				long triggerAtTime = delayMs + System.currentTimeMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, weeklyIntervalMs, weeklyPendingIntent);
	}
}

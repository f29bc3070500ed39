package com.eldatro.gamecenter.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * IntentService that keeps the CPU awake from sendWakefulWork until doWakefulWork has run,
 * by one shared partial wake lock counted per request.
 */
public abstract class WakefullIntentService extends IntentService {
	private static PowerManager.WakeLock lockStatic;
	private static final String EXTRA_WAKEFUL = WakefullIntentService.class.getName() + ".wakeful";

	protected abstract void doWakefulWork(Intent intent);

	public WakefullIntentService(String name) {
		super(name);
	}

	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			lockStatic = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakefullIntentService.class.getName());
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	/**
	 * Starts the service with the int extra "flags".
	 */
	public static void sendWakefulWork(Context context, Class<?> clazz, int flags) {
		getLock(context).acquire();
		Intent intent = new Intent(context, clazz);
		intent.putExtra("flags", flags);
		intent.putExtra(EXTRA_WAKEFUL, true);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start that did not come through sendWakefulWork (or a redelivery) takes the lock here.
		PowerManager.WakeLock lock = getLock(this);
		if (intent == null || !intent.getBooleanExtra(EXTRA_WAKEFUL, false) || (flags & START_FLAG_REDELIVERY) != 0) {
			lock.acquire();
		}
		super.onStartCommand(intent, flags, startId);
		return START_REDELIVER_INTENT;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(this);
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}

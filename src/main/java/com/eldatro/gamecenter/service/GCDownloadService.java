/*
 * Keeps the device awake while APK downloads run. A start intent whose "flags" extra asks for a
 * download acquires a partial wake lock and refreshes the download manager's thread. The finished
 * flag, or any other value, stops the service, and the lock is released either directly or in
 * onDestroy.
 */
package com.eldatro.gamecenter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.util.GPlusLogUtil;

public class GCDownloadService extends Service {
    private static String TAG = "GCDownloadService";
    private PowerManager.WakeLock wakeLock;
    private int command;

    public GCDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager powerManager = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // Created but not acquired here; a partial wake lock keeps the CPU running while the
        // screen may turn off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "gc_wakelock");

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This override does not call super, so the platform's default route into onStart is not
        // taken and each command is handled once.
        handleCommand(intent);
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();

    }

    private void handleCommand(Intent intent) {
        command = GCWakefulService.FLAG_DEFAULT;
        // A null intent, as on a sticky restart, keeps the default flag and so stops the service.
        if (intent != null) {
            command = intent.getIntExtra("flags", GCWakefulService.FLAG_DEFAULT);
        }
        if (command == GCWakefulService.FlAG_DOWNLOAD_APK) {
            GPlusLogUtil.i(TAG, "handleCommand  GCWakefulService.FlAG_DOWNLOAD_APK ");
            // The isHeld check matters because wake locks are reference counted by default, so a
            // second acquire would need a second release.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }

            DownloadManager.getInstance().refreshWFThread();
        } else if (command == GCWakefulService.FlAG_DOWNLOADED_APK) {
            GPlusLogUtil.i(TAG, "handleCommand  GCWakefulService.FlAG_DOWNLOADED_APK ");
            // Released before stopSelf; onDestroy checks isHeld again, so the lock is not released
            // twice.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            this.stopSelf();
        } else {
            GPlusLogUtil.i(TAG, "handleCommand  GCWakefulService.FlAG_DOWNLOADED_APK ");
            // Any other flag, including the default, stops the service; onDestroy releases a held
            // wake lock.
            this.stopSelf();
        }
    }
}

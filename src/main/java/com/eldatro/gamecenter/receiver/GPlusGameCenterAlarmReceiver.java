/*
 * Forwards an alarm's "flags" code to GCWakefulService as wakeful work. Intents without that extra
 * are dropped, so FLAG_DEFAULT comes back only if the extra is not an int.
 */
package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.service.WakefullIntentService;

public class GPlusGameCenterAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("flags")) {
            WakefullIntentService.sendWakefulWork(context, GCWakefulService.class,
                    intent.getIntExtra("flags", BootReceiver.FLAG_DEFAULT));
        }
    }

}

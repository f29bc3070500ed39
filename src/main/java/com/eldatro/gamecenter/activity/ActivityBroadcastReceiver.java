/*
 * Routes two local broadcast actions to the BaseFragmentActivity it was built with.
 * "profile_result" passes an integer result code to the activity's static profile handler, and
 * "notification_result" asks the activity to refresh its notification display. A null intent, or
 * one with an empty action, is dropped.
 */
package com.eldatro.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

final class ActivityBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if ((StringUtil.isEmptyOrNull(action)))
            return;

        if (action.equals("profile_result")) {
            GPlusLogUtil.d("UserInfoActivity", "base onReceiver  " + action);
            // A missing "result" extra defaults to the OK code, so a broadcast without one is
            // handled as success.
            int result = intent.getIntExtra("result", BaseFragmentActivity.sSVRPROFILE_RESULT_OK);
			BaseFragmentActivity.onProfileResult(this.activity, result);
        } else if (action.equals("notification_result")) {
            this.activity.updateNotification();
        }

    }

    private ActivityBroadcastReceiver(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    ActivityBroadcastReceiver(BaseFragmentActivity activity, byte ignored)
    {
    	this(activity);
    }
	private final BaseFragmentActivity activity;

}

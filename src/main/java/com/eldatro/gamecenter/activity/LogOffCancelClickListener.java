/*
 * Closes the log-off splash screen when cancel is clicked, setting RESULT_OK as the result before
 * finishing.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮点击事件监听.
 */
final class LogOffCancelClickListener implements View.OnClickListener {

    private final SplashActivityForLogOff activity;

    LogOffCancelClickListener(SplashActivityForLogOff activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/*
 * Runs the resend countdown on the second registration step. The background loop lowers the
 * activity's shared countdown field once per second, each tick relabels the resend button with the
 * remaining count, and completion re-enables the button and restores its label.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

/**
 * 计时异步任务类
 */
final class CountdownTask extends AsyncTask<Object, Integer, Object> {
    final RegisterForStep2Activity activity;

    CountdownTask(RegisterForStep2Activity a) {
        this.activity = a;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int count = values[0];
        activity.resendButton.setText(StringUtil.format(R.string.jiji_reget_code, count));
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 倒计时90秒，一次1s
        activity.countdown = 90;
        while (activity.countdown > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Publishes the value before decrementing, so starting from 90 the button shows 90,
            // 89, … 1. If countdown is set to 0 elsewhere, the loop ends after its current sleep.
            publishProgress(activity.countdown--);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // 倒计时结束，恢复按钮
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText(R.string.jiji_reget_code_button_text);
        activity.resendButton.setClickable(true);
    }
}

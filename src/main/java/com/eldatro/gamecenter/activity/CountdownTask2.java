/*
 * Runs a 90-second cooldown on ChangePwdActivity's verification-code button. The background loop
 * ticks once per second, the UI thread writes each remaining count into the button text, and after
 * the loop the button is re-enabled with its send text.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

final class CountdownTask2 extends AsyncTask<Object, Integer, Object> {

    final ChangePwdActivity activity;
   
    
    CountdownTask2(ChangePwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        int val = values[0];
        activity.requestCodeButton.setText(StringUtil.format(R.string.register_check_code,
                new Object[] { val }));
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The counter is stored on the activity rather than locally. publishProgress gets the
        // value before the decrement, so the button shows 90, 89 … 1. An interruption is only
        // printed and the loop continues.
        for (activity.countdown = 90; activity.countdown > 0;) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.publishProgress(activity.countdown--);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        
        activity.requestCodeButton.setEnabled(true);
        activity.requestCodeButton.setText(R.string.register_send_check_code);
        activity.requestCodeButton.setClickable(true);
        
        
    }
    
}

/*
 * Click listener that closes the about screen by finishing the activity passed to its constructor.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutFinishListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

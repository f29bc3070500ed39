/*
 * Closes the pin-thread manager activity when its view is clicked. Nothing is saved or reported
 * from here.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class PinThreadsManagerCloseListener implements View.OnClickListener {
    PinThreadsManagerCloseListener(PinThreadsManagerActivity activity) {
        this.activity = activity;
    }

    final PinThreadsManagerActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

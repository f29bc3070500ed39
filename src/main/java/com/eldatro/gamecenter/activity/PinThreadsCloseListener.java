/*
 * Closes the pin-thread edit activity when its view is clicked. No result is set here.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class PinThreadsCloseListener implements View.OnClickListener {
    PinThreadsCloseListener(PinThreadsEditActivity activity) {
        this.activity = activity;
    }

    final PinThreadsEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

/*
 * Click listener that closes the CircleAminEditActivity it was built with by calling finish on it.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
    final CircleAminEditActivity activity;

    CloseClickListener2(CircleAminEditActivity activity)  {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the real-address activity when its view is clicked. It saves nothing itself.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class RealAddressCloseListener implements View.OnClickListener {
    RealAddressCloseListener(RealAddressActivity activity) {
        this.activity = activity;
    }

    final RealAddressActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

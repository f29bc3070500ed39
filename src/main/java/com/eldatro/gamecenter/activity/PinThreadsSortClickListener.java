/*
 * Opens the edit activity's sort popup menu when the sort control is clicked. The menu is anchored
 * on the action bar's filter text view and centered.
 */
package com.eldatro.gamecenter.activity;

import android.view.Gravity;
import android.view.View;

import com.eldatro.gamecenter.R;

final class PinThreadsSortClickListener implements View.OnClickListener {
    PinThreadsSortClickListener(PinThreadsEditActivity activity) {
        this.activity = activity;
    }

    final PinThreadsEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.popupMenu.show(this.activity.mActionBar.findViewById(R.id.filter_text), Gravity.CENTER, false);
    }
}

/*
 * Opens the pin-thread edit screen for the manager's current circle. It waits for the result under
 * the manager's edit request code.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class PinThreadsAddClickListener implements View.OnClickListener {
    PinThreadsAddClickListener(PinThreadsManagerActivity activity) {
        this.activity = activity;
    }

    final PinThreadsManagerActivity activity;

    @Override
    public final void onClick(View view) {

        Intent it = new Intent(this.activity, PinThreadsEditActivity.class);

        it.putExtra("circle_info", this.activity.circleInfo);
        this.activity.startActivityForResult(it, PinThreadsManagerActivity.REQ_EDIT_PIN_CODE);
    }
}

/*
 * Shows the category popup anchored to the create button and attaches a PopupItemClickListener
 * that applies the picked item.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class ShowPopupMenuClickListener implements View.OnClickListener {
    ShowPopupMenuClickListener(AddGroupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.popupMenu.show(this.activity.createButton, 12, 0, 0, true);
        this.activity.popupMenu.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * Package-visible so that PopupItemClickListener can reach the activity.
     */
    final AddGroupActivity activity;

}

/*
 * Forwards a click on its view to the add-group activity, which does the group creation itself.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class AddGroupClickListener implements View.OnClickListener {
    AddGroupClickListener(AddGroupActivity activity) {
        this.activity = activity;
    }

    final AddGroupActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.createGroup();
    }
}

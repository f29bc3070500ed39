/*
 * Opens the add-group screen with startActivityForResult under REQ_CODE_MODIFY_CIRCLE, so the
 * circle list activity receives that screen's outcome under this request code.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class CircleListAddGroupListener implements View.OnClickListener {

    final CircleListActivity activity;

    CircleListAddGroupListener(CircleListActivity circlelistactivity) {
        activity = circlelistactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AddGroupActivity.class);
        activity.startActivityForResult(intent, CircleListActivity.REQ_CODE_MODIFY_CIRCLE);
    }
}

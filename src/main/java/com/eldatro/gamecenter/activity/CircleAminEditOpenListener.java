/*
 * Opens the admin editor for the manager's current group, passing activity.group as the
 * "circle_info" extra and waiting for a result under REQ_EDIT_ADMIN_CODE.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class CircleAminEditOpenListener implements View.OnClickListener {
    final CircleAminManagerActivity activity;

    CircleAminEditOpenListener(CircleAminManagerActivity circleaminmanageractivity) {
        activity = circleaminmanageractivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, CircleAminEditActivity.class);
        intent.putExtra("circle_info", activity.group);
        activity.startActivityForResult(intent, CircleAminManagerActivity.REQ_EDIT_ADMIN_CODE);
    }
}

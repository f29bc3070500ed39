/*
 * Click listener that closes the admin manager screen by finishing the activity passed to its
 * constructor.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CircleAminManagerCloseListener implements View.OnClickListener {

    final CircleAminManagerActivity activity;

    CircleAminManagerCloseListener(CircleAminManagerActivity circleaminmanageractivity) {
        activity = circleaminmanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

/*
 * On a tap, records a button click with the current time in milliseconds in the app's game info
 * database. It then starts the add-group screen for a result, tagged with the fragment's
 * REQ_ADD_CIRCLE code so the result returns to that fragment under that code.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.AddGroupActivity;

import java.util.Calendar;

final class CircleAddGroupClickListener implements View.OnClickListener {
    CircleAddGroupClickListener(final CircleAdminedFragment circleAdminedFragment) {
        this.circleAdminedFragment = circleAdminedFragment;
    }

    @Override
    public final void onClick(final View v) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cj.qz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        circleAdminedFragment.startActivityForResult(new Intent(circleAdminedFragment.getActivity(), AddGroupActivity.class), CircleAdminedFragment.REQ_ADD_CIRCLE);
    }

    final CircleAdminedFragment circleAdminedFragment;
}

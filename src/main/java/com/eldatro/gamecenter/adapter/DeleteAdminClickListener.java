/*
 * Click handler that removes one admin from a circle. It records the tap in the local click-count
 * table, then sends an HTTP DELETE for the adapter's group and the profile's user id, and
 * DeleteAdminResponseHandler reports the result.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.ProfileInfoLite;

import java.util.Calendar;

final class DeleteAdminClickListener implements View.OnClickListener {
    final CircleAdminListAdapter circleAdminListAdapter;
    final ProfileInfoLite profile;
    
    DeleteAdminClickListener(CircleAdminListAdapter adapter, ProfileInfoLite profile) {
        circleAdminListAdapter = adapter;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        // The tap is logged under mgr.scgly with the current time in milliseconds as a string
        // before the request, so it is counted even if sending fails.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgly",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // Any exception while building the URL or starting the request is printed and swallowed,
        // so the user sees no toast in that case.
        try {
            circleAdminListAdapter.activity.getHttpClient().delete(
                            circleAdminListAdapter.activity,
                            ServiceHost.getInstance().getDeleteGroupAdminUrl(
                                    circleAdminListAdapter.group.getId(),
                                    profile.getUserId()),
                            new DeleteAdminResponseHandler(this, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

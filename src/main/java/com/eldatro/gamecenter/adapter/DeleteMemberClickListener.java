/*
 * Click handler that removes one member from a circle. It logs the tap locally, then sends an HTTP
 * DELETE for the adapter's groupId and the user's uid, and leaves the reply to
 * DeleteMemberResponseHandler.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.User;

import java.util.Calendar;

final class DeleteMemberClickListener implements View.OnClickListener {
    final CircleEditAdminListAdapter circleEditAdminListAdapter;
    final User user;
    
    DeleteMemberClickListener(CircleEditAdminListAdapter adapter, User user) {
        circleEditAdminListAdapter = adapter;
        this.user = user;
        
    }

    @Override
    public final void onClick(View view) {
        // The tap is logged under mgr.scgg with the current time in milliseconds before the
        // request, so the count rises even when the request cannot start.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgg",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // Exceptions here are printed and dropped, so a failed send produces no toast and no
        // reload.
        try {
            circleEditAdminListAdapter.activity.getHttpClient().delete(
                            circleEditAdminListAdapter.activity,
                            ServiceHost.getInstance().getDeleteGroupMemberUrl(
                                    circleEditAdminListAdapter.groupId,
                                    user.getUid()),
                            new DeleteMemberResponseHandler(this, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

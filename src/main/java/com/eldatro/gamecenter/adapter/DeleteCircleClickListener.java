/*
 * Click handler that sends a request for one circle to the URL from getDelCricleUrl. It logs the
 * tap locally first, then sends an HTTP PUT with a null body, and DeleteCircleResponseHandler
 * handles the reply.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.Calendar;

final class DeleteCircleClickListener implements View.OnClickListener {
    final CircleListAdapter circleListAdapter;
    final UserGroup group;
    
    DeleteCircleClickListener(CircleListAdapter adapter, UserGroup group) {
        circleListAdapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        // The tap is logged under mgr.scqz with the current millisecond time before the request is
        // attempted.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scqz",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // Failures to build or send the request are only printed, so no toast is shown and the
        // list is not reloaded.
        try {
            // The group id is turned into a String for the URL builder; the casts select the put
            // overload taking a context, URL, body and handler.
            circleListAdapter.activity.getHttpClient().put((Context) circleListAdapter.activity,
                            ServiceHost.getInstance().getDelCricleUrl(String
                                    .valueOf(group.getId())),
                            (Object) null,
                            (AsyncHttpResponseHandler) new DeleteCircleResponseHandler(this, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

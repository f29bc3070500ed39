/*
 * Records a click timestamp under "web.c.ft" in the game info database. It then opens the app's
 * own new-post screen through a VIEW intent on an eldatro URI that carries the page's group id.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class NewPostClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        AppContent.getInstance().getGameInfoSqlite()
                .updateButtonClickCount("web.c.ft",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri.Builder intentData = new Uri.Builder().scheme("eldatro").authority(
                "com.eldatro.gamecenter");
        intentData.path("/posts/post");
        // appendQueryParameter percent-encodes the group id, so an id with special characters
        // keeps its value in the URI.
        intentData.appendQueryParameter("groupId", this.activity.contentView.getGroupId());
        intent.setData(intentData.build());
        this.activity.startActivity(intent);
    }

    NewPostClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    private final WebBrowserActivity activity;
}

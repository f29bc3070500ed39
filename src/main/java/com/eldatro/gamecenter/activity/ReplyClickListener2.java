/*
 * Records a click timestamp under "web.c.hf" in the game info database. It then opens the reply
 * screen through a VIEW intent whose eldatro URI carries the thread id and group id of the page
 * being shown.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class ReplyClickListener2 implements View.OnClickListener {
    ReplyClickListener2(WebBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AppContent.getInstance().getGameInfoSqlite()
                .updateButtonClickCount("web.c.hf",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri.Builder intentData = new Uri.Builder().scheme("eldatro")
                .authority("com.eldatro.gamecenter");

        intentData.path("/posts/reply");
        intentData.appendQueryParameter("threadId", this.activity.contentView.getThreadId());
        // The group id here comes from the title parameters, whereas NewPostClickListener uses
        // getGroupId.
        intentData.appendQueryParameter("groupId", this.activity.contentView.getGroupIdFromTitleParams());

        intent.setData(intentData.build());
        this.activity.startActivity(intent);
    }

	private final WebBrowserActivity activity;
}

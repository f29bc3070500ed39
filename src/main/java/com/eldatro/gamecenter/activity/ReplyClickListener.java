/*
 * Forwards a click to the replies activity, handing it whatever reply the activity's reply field
 * holds at that moment.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 点击回复的事件监听器.
 */
final class ReplyClickListener implements View.OnClickListener {

    private final ThreadRepliesListActivity activity;

    ReplyClickListener(ThreadRepliesListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.clickReplyItem(activity.reply);
    }
}

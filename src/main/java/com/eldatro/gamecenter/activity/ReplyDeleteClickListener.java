/*
 * Deletes either the whole thread or a single reply; a null reply selects the thread. Each path
 * sends an HTTP PUT with body "1" to the matching update URL. ThreadUpdateHandler or
 * ReplyUpdateHandler then handles the response, reaching back through this listener for the
 * activity and the reply.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.ThreadReply;

import java.io.UnsupportedEncodingException;

final class ReplyDeleteClickListener implements View.OnClickListener {

    final RepliesOfThreadsListActivity activity;
    final ThreadReply reply;

    ReplyDeleteClickListener(RepliesOfThreadsListActivity a, ThreadReply r) {
        this.activity = a;
        this.reply = r;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown before the request, and both response handlers hide it again.
        activity.showLoading();
        try {
            if (reply == null) {// 删除帖子
                activity.getHttpClient().put(
                        activity,
                        ServiceHost.getInstance().getUpdateThreadUrl(
                                activity.threadId), "1",
                        new ThreadUpdateHandler(this, Thread.class));
            } else {// 删除回帖
                activity.getHttpClient().put(
                        activity,
                        ServiceHost.getInstance().getUpdateThreadReplyUrl(
                                reply.getReply_id()), "1",
                        new ReplyUpdateHandler(this, ThreadReply.class));
            }
        } catch (UnsupportedEncodingException e) {
            // Only the put call can throw this; the exception is printed and no request is sent.
            e.printStackTrace();
        }
    }
}

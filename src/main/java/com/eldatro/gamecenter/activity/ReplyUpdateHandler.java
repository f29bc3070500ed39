/*
 * Applies the server's answer to a reply deletion. The returned enabled flag and description are
 * copied onto the reply object this listener holds, the list is refreshed, and loading is hidden.
 * A failure hides loading and shows the delete-failed toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;

import java.lang.reflect.Type;

final class ReplyUpdateHandler extends GsonHttpResponseHandler {

    final ReplyDeleteClickListener parent;

    ReplyUpdateHandler(ReplyDeleteClickListener p, Type type) {
        super(type);
        this.parent = p;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        parent.activity.hideLoading();
        parent.activity.toastDeleteItemFailedMessage();
    }

    @Override
    public void onSuccess(Object response) {
        ThreadReply reply = (ThreadReply) response;
        // Copies fields onto parent.reply rather than keeping the response object, so every holder
        // of that reply object sees the change.
        parent.reply.enabled = reply.enabled;
        parent.reply.setDesc(reply.getDesc());
        // The adapter is null until the first replies have been shown.
        if (parent.activity.adapter != null) {
            parent.activity.adapter.notifyDataSetChanged();
        }
        parent.activity.hideLoading();
    }

}

/*
 * Applies the server's answer to a thread deletion. The returned status and description are copied
 * onto the activity's current thread, and initHeaderView then rebuilds the header. A failure hides
 * loading and shows the delete-failed toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;

import java.lang.reflect.Type;

final class ThreadUpdateHandler extends GsonHttpResponseHandler {
    final ReplyDeleteClickListener parent;

    ThreadUpdateHandler(ReplyDeleteClickListener p, Type type) {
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
        Thread thread = (Thread) response;
        // Only status and desc are taken from the response; every other field of the displayed
        // thread keeps its value.
        parent.activity.thread.status = thread.status;
        parent.activity.thread.desc = thread.desc;
        parent.activity.initHeaderView();
        parent.activity.hideLoading();
    }

}

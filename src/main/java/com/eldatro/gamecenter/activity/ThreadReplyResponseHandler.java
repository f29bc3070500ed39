/*
 * Handles the fetch of one thread reply. Success stores it in the activity's reply field and then
 * builds the header view; failure finishes the screen and shows a request-failed toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class ThreadReplyResponseHandler extends GsonHttpResponseHandler {

    private final ThreadRepliesListActivity activity;

    ThreadReplyResponseHandler(ThreadRepliesListActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable e, Object errorResponse) {
        activity.finish();
        ToastUtil.toastMessageWithId(activity, R.string.game_plus_request_fail);
    }

    @Override
    public void onSuccess(Object result) {
        final ThreadReply reply = (ThreadReply) result;
        // Stored before initHeaderView runs, and ReplyClickListener later reads this same field on
        // click.
        activity.reply = reply;
        activity.initHeaderView();
    }
}

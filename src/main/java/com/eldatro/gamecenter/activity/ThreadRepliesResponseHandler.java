/*
 * Handles a page of replies for a thread. It always ends the loading state first. It then binds
 * the replies when the page has any, or when no adapter exists yet. Otherwise, if the constructor
 * flag is set, it toasts that there is no data.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;

import java.lang.reflect.Type;

final class ThreadRepliesResponseHandler extends GsonHttpResponseHandler {

    private final boolean showNoDataToast;
    private final ThreadRepliesListActivity activity;

    ThreadRepliesResponseHandler(ThreadRepliesListActivity activity, Type type, boolean showNoDataToast) {
        super(type);
        this.activity = activity;
        this.showNoDataToast = showNoDataToast;
    }

    @Override
    public void onSuccess(Object result) {
        ThreadReplies threadReplies = (ThreadReplies) result;
        activity.finishLoadData(true);
        // && binds tighter than ||, so a first load with no adapter binds even a null or empty
        // result.
        if (null != threadReplies && null != threadReplies.getThreadReplies()
                && !threadReplies.getThreadReplies().isEmpty() || activity.adapter == null) {
            ThreadRepliesListActivity.bindReplies(activity, threadReplies);
        } else if (showNoDataToast) {
            activity.toastNoData();
        }

    }

    @Override
    public void onFailure(Throwable e, Object errorResponse) {
        // Ends the loading state with false; no toast is shown here.
        activity.finishLoadData(false);
    }
}

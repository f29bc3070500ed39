package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;

import java.lang.reflect.Type;

/**
 * Receives a page of thread replies. Both outcomes first report success or failure to the activity
 * through finishLoadData. A non-empty page goes to showReplies. An empty or null page goes to
 * showReplies only when no adapter exists yet; otherwise it may show a no-data toast.
 */
final class ThreadRepliesHandler extends GsonHttpResponseHandler {
    final RepliesOfThreadsListActivity activity;
    /**
     * Set by the caller. When false, an empty page that arrives after the adapter exists ends
     * quietly, with no toast.
     */
    final boolean showNoDataToast;

    ThreadRepliesHandler(RepliesOfThreadsListActivity a, Type type, boolean show) {
        super(type);
        this.activity = a;
        this.showNoDataToast = show;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        activity.finishLoadData(false);
    }

    @Override
    public void onSuccess(Object response) {
        ThreadReplies replies = (ThreadReplies) response;
        activity.finishLoadData(true);
        if (replies == null || replies.getThreadReplies() == null
                || replies.getThreadReplies().isEmpty()) {
            // With no adapter yet the empty result still goes to showReplies so the first page
            // renders; replies may be null here.
            if (activity.adapter == null) {
                RepliesOfThreadsListActivity.showReplies(activity, replies);
            } else {
                // 列表没数据了
                if (showNoDataToast) {
                    activity.toastNoData();
                }
            }
        } else {
            RepliesOfThreadsListActivity.showReplies(activity, replies);
        }
    }

}

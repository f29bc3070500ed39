/*
 * Handles loading the thread for the replies screen. On success it stores the thread on the
 * activity, then calls loadGroupAdmins and loadData(false). On failure it finishes the screen and
 * shows a network-error toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * 帖子内容加载处理类
 */
final class ThreadLoadHandler extends GsonHttpResponseHandler {
    final RepliesOfThreadsListActivity activity;

    ThreadLoadHandler(RepliesOfThreadsListActivity a, Type type) {
        super(type);
        this.activity = a;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        activity.finish();
        ToastUtil.toastMessageWithId(activity, R.string.jiji_network_error);
    }

    @Override
    public void onSuccess(Object response) {
        Thread thread = (Thread) response;
        activity.thread = thread;
        RepliesOfThreadsListActivity.loadGroupAdmins(activity);
        activity.loadData(false);
    }

}

/*
 * Click handler that closes the replies screen by finishing its RepliesOfThreadsListActivity; that
 * is its only action.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
final class CloseClickListener implements View.OnClickListener {
    final RepliesOfThreadsListActivity activity;

    CloseClickListener(RepliesOfThreadsListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the replies activity when the back button is clicked, by finishing it without setting a
 * result.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 返回按钮点击事件监听.
 */
final class BackClickListener implements View.OnClickListener {

    private final ThreadRepliesListActivity activity;

    BackClickListener(ThreadRepliesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

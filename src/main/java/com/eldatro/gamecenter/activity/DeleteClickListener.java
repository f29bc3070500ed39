/*
 * Click handler that forwards to RepliesOfThreadsListActivity.deleteItem with a null argument;
 * what null selects is decided inside deleteItem.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 删除按钮监听
 */
final class DeleteClickListener implements View.OnClickListener {
    final RepliesOfThreadsListActivity activity;

    DeleteClickListener(RepliesOfThreadsListActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.deleteItem(null);
    }
}

/*
 * Back-button handler for the circle search screen; finishing the activity is its only action.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 返回按钮点击监听
 */
final class SearchCloseClickListener implements View.OnClickListener {
    final SearchCircleByIdActivity activity;

    SearchCloseClickListener(SearchCircleByIdActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

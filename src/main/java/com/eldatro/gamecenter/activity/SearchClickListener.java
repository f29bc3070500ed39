/*
 * Checks the circle id typed on the search screen. An empty field shows a prompt toast; otherwise
 * the raw text is passed to loadCircle.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * 搜索按钮点击监听
 */
final class SearchClickListener implements View.OnClickListener {
    final SearchCircleByIdActivity activity;

    SearchClickListener(SearchCircleByIdActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The text is not trimmed, so an input of only spaces passes this check and is sent as it
        // is.
        if (StringUtil.isEmptyOrNull(activity.idInput.getText().toString())) {
            ToastUtil.toastMessageWithId(activity, R.string.circle_search_prompt);
        } else {
            activity.loadCircle(activity.idInput.getText().toString());
        }
    }
}

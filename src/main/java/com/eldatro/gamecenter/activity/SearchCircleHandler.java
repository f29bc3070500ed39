/*
 * Delivers a circle-by-id search result to SearchCircleByIdActivity.updateUI. Success and failure
 * take the same path, except that failure first logs the error message under the activity's TAG.
 * On failure, the failure's response object is also cast to UserGroup and passed on.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

/**
 * 搜索加载回调类
 */
final class SearchCircleHandler extends GsonHttpResponseHandler {
    final SearchCircleByIdActivity activity;

    SearchCircleHandler(SearchCircleByIdActivity a, Type t) {
        super(t);
        this.activity = a;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        UserGroup group = (UserGroup) response;
        GPlusLogUtil.e(SearchCircleByIdActivity.TAG, error.getMessage());
        activity.updateUI(group);
    }

    @Override
    public void onSuccess(Object response) {
        UserGroup group = (UserGroup) response;
        activity.updateUI(group);
    }

}

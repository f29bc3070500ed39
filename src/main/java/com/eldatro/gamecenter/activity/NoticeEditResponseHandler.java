/*
 * Handles the server reply to a notice edit sent from the edit activity. Either outcome re-enables
 * the submit button and hides loading. On success it reports RESULT_OK and closes the activity. On
 * failure the error text picks the toast.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class NoticeEditResponseHandler extends GsonHttpResponseHandler {
    NoticeEditResponseHandler(NoticeEditActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    final NoticeEditActivity activity;

    @Override
    public final void onFailure(Throwable error, Object errmsg) {
        // The failure payload is cast to String. Null falls through to the generic failure toast,
        // because equalsIgnoreCase is called on the literal.
        String details = (String) errmsg;
        this.activity.submitButton.setEnabled(true);
        this.activity.hideLoading();
        // TOO_MANY also closes the screen. A rate-limit or other error leaves it open so the user
        // can try again.
        if ("TOO_MANY".equalsIgnoreCase(details)) {
            ToastUtil.toastMessageWithId(this.activity, R.string.posts_edit_too_many);
            this.activity.finish();
        } else if ("EXCEED_RATE_LIMIT".equalsIgnoreCase(details)) {
            ToastUtil.toastMessageWithId(this.activity, R.string.activity_exceed_rate_limit);
        } else {
            ToastUtil.toastMessageWithId(this.activity, R.string.posts_edit_failed);
        }
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        this.activity.submitButton.setEnabled(true);
        this.activity.hideLoading();
    }
}

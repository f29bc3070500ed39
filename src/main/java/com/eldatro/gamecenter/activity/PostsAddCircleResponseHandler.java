/*
 * Handles the reply to joining a circle from the posts screen. On success it stores the returned
 * circles for the current user in the local circles database, then submits the pending post. On
 * failure it maps known error codes in the HTTP response body to toasts.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

final class PostsAddCircleResponseHandler extends GsonHttpResponseHandler {
    PostsAddCircleResponseHandler(PostsActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    final PostsActivity activity;

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // Only a GCHttpResponseException carries a response body to inspect. Any other error, or a
        // body with none of the known codes, gets the generic failure toast at the end.
        if (throwable instanceof GCHttpResponseException) {
            String resError = ((GCHttpResponseException) throwable).getResponseBody();
            if (!StringUtil.isEmptyOrNull(resError)) {
                // Codes are found by substring, so a larger body that contains INVALID_UID still
                // matches. The first matching check wins.
                if (resError.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(this.activity, R.string.add_circle_profile);
                    return;
                } else if (resError.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(this.activity, R.string.posts_add_circe_invalid_uid);
                    return;
                } else if (resError.contains("GROUP_USER_EXISTS")) {
                    ToastUtil.toastMessageWithId(this.activity, R.string.add_circle_already_user);
                    return;
                }
            }
        }

        ToastUtil.toastMessageWithId(this.activity, R.string.posts_add_create_failed);
    }

    @Override
    public final void onSuccess(Object response) {
        // The parsed response is cast to a raw List and stored as is.
        List result = (List) response;
        ToastUtil.toastMessageWithId(this.activity, R.string.add_circle_already_user);
        AppContent.getInstance().getMyCirclesSqlite().insertCircles(AppContent.getInstance().getProfile().getUid(), result);
        // The post is submitted only after the circles are saved.
        this.activity.submitPost();
    }
}

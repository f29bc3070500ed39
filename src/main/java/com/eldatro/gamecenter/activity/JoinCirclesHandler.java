/*
 * Handles the server response to joining a recommended circle. A failure becomes a toast, chosen
 * by searching the error body for known error codes and falling back to a generic request-failed
 * message. A success toasts, stores the returned groups in the local my-circles database under the
 * current profile's uid, and then closes the activity.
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

/**
 * 加入圈子回调
 */
final class JoinCirclesHandler extends GsonHttpResponseHandler {

    final RecommendationCirclesActivity activity;

    JoinCirclesHandler(RecommendationCirclesActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        // Only a GCHttpResponseException carries a response body; any other throwable gets the
        // generic message.
        if (error instanceof GCHttpResponseException) {
            GCHttpResponseException responseException = (GCHttpResponseException) error;
            String errorResult = responseException.getResponseBody();
            if (!StringUtil.isEmptyOrNull(errorResult)) {
                // Matching uses contains on the raw body, checked in this order, so a body that
                // mentions both INVALID_GROUPID and INVALID_UID reports the group error.
                if (errorResult.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(activity, R.string.jiji_group_category_error);
                } else if (errorResult.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(activity, R.string.jiji_uid_error);
                } else if (errorResult.contains("GROUP_USER_EXISTS")) {
                    ToastUtil.toastMessageWithId(activity, R.string.circle_already_in_circle);
                } else {
                    ToastUtil.toastMessageWithId(activity, R.string.request_failed);
                }
            } else {
                ToastUtil.toastMessageWithId(activity, R.string.request_failed);
            }
        } else {
            ToastUtil.toastMessageWithId(activity, R.string.request_failed);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is parsed with the Type given to the constructor. It is used here as a raw
        // list and passed unchanged to insertCircles.
        List userGroups = (List) response;
        ToastUtil.toastMessageWithId(activity, R.string.circle_already_in_circle);
        AppContent.getInstance().getMyCirclesSqlite()
                .insertCircles(AppContent.getInstance().getProfile().getUid(), userGroups);
        // Finishes only on success; after a failure the screen stays open.
        activity.finish();
    }

}

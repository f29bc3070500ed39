/*
 * Handles the answer to a join-circle request made from the replies screen. On success it shows a
 * toast, stores the returned circle list for the current user's uid, and then submits the pending
 * reply. On failure it maps known error codes in the response body to toasts.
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
 * 加入圈子网络请求的反应事件处理器.
 */
final class JoinCircleResponseHandler extends GsonHttpResponseHandler {

    private final ThreadRepliesListActivity activity;

    JoinCircleResponseHandler(ThreadRepliesListActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object result) {
        List myCircles = (List) result;

        ToastUtil.toastMessageWithId(activity, R.string.group_join_group_succeed);

        AppContent.getInstance().getMyCirclesSqlite().insertCircles(
                AppContent.getInstance().getProfile().getUid(), myCircles);

        // The reply is sent only here; no failure branch calls submitReply.
        activity.submitReply();
    }

    @Override
    public void onFailure(Throwable e, Object errorResponse) {
        if (e instanceof GCHttpResponseException) {
            GCHttpResponseException err = (GCHttpResponseException) e;
            String body = err.getResponseBody();
            if (!StringUtil.isEmptyOrNull(body)) {
                // Codes are found by substring search in this order, and the first match shows its
                // toast and returns before the generic failure toast.
                if (body.contains("INVALID_GROUPID")) {
                    // 圈子ID无效,无此圈子
                    ToastUtil.toastMessageWithId(activity, R.string.group_invalid_id);
                    return;
                } else if (body.contains("INVALID_UID")) {
                    // 用户ID无效
                    ToastUtil.toastMessageWithId(activity, R.string.group_invalid_uid);
                    return;
                } else if (body.contains("GROUP_USER_EXISTS")) {
                    // 用户已加入该 group
                    ToastUtil.toastMessageWithId(activity, R.string.group_join_group_succeed);
                    // An already-member answer shows the success toast, but unlike onSuccess it
                    // neither stores circles nor submits the reply.
                    return;
                }
            }
        }
        // Reached by any other throwable, an empty body or an unmatched body.
        ToastUtil.toastMessageWithId(activity, R.string.group_join_group_failed);
    }
}

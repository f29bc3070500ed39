/*
 * Handles the server reply to a create-circle request made from AddGroupActivity. On success the
 * returned UserGroup is stored in the local circles database under the current profile's uid, the
 * activity's result is set to OK, and the activity finishes. On failure, a 400 response body is
 * matched against known error codes to pick a toast. Every path hides the loading indicator.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class CreateCircleResponseHandler extends GsonHttpResponseHandler {
    CreateCircleResponseHandler(AddGroupActivity activity, Type element) {
        super(element);
        this.activity = activity;
    }

    public final void onFailure(Throwable t, Object content) {
        try {
            // Only a 400 status gets a message; any other failure code just hides the loading
            // indicator, with no toast.
            if (getResponseCode() == 400) {
                if ((t instanceof GCHttpResponseException)) {
                    String responseBody = ((GCHttpResponseException) t).getResponseBody();
                    if (!StringUtil.isEmptyOrNull(responseBody)) {
                        // The body is compared with its JSON quotes included and case ignored, so
                        // a bare JSON string literal matches, while the same word inside a larger
                        // object does not.
                        if ("\"ALREADY_EXISTS\"".equalsIgnoreCase(responseBody)) {
                            ToastUtil.toastMessageWithId(this.activity,
                                    R.string.circle_name_exists);
                            this.activity.hideLoading();
                            // Each matched case hides loading itself before returning early,
                            // because the shared hideLoading call at the end is skipped.
                            return;
                        }
                        if ("\"INVALID_COMMENT\"".equalsIgnoreCase(responseBody)) {
                            ToastUtil.toastMessageWithId(this.activity,
                                    R.string.circle_invalid_name);
                            this.activity.hideLoading();
                            return;
                        }
                        if ("\"NOT_ENOUGH_BALANCE\"".equalsIgnoreCase(responseBody)) {
                            ToastUtil.toastMessageWithId(this.activity, R.string.balance_not_enough);
                            this.activity.hideLoading();
                            return;
                        }
                    }
                }
                // A 400 with an empty or unrecognised body, or a throwable of another type, falls
                // back to the generic create-failed toast.
                ToastUtil.toastMessageWithId(this.activity, R.string.create_failed);
            }
        } catch (Exception ex) {
            // An exception while reading the body or showing a toast becomes the generic failure
            // toast, and the code still reaches the hideLoading call below.
            ToastUtil.toastMessageWithId(activity, R.string.create_failed);
        }
        this.activity.hideLoading();
    }

    public final void onSuccess(Object content) {
        UserGroup group = (UserGroup) content;
        this.activity.hideLoading();
        // The result is set before finish, so the caller's onActivityResult sees RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        AppContent
                .getInstance()
                .getMyCirclesSqlite()
                .insertOneCircle(
                        AppContent.getInstance().getProfile().getUid(),
                        group);
        this.activity.finish();
    }

    private final AddGroupActivity activity;
}

/*
 * Receives the member list fetched for the admin editor, already deserialized into UserMembers by
 * the Gson base handler from the Type given to the constructor, and hands it to the editing
 * activity after ending its loading state.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleAminEditMembersHandler extends GsonHttpResponseHandler {

    final CircleAminEditActivity activity;

    CircleAminEditMembersHandler(CircleAminEditActivity circleAminEditActivity, Type type) {
        super(type);
        activity = circleAminEditActivity;
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj) {
        // Passes the same true flag that onSuccess uses, so loading ends the same way on both
        // outcomes before the error is logged.
        activity.finishLoadData(true);
        GPlusLogUtil.e(activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object obj) {
        UserMembers usermembers = (UserMembers) obj;
        activity.finishLoadData(true);
        CircleAminEditActivity.showMembers(activity, usermembers);
    }
}

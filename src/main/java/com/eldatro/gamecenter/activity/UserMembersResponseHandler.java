/*
 * Receives the group-members HTTP response, which GsonHttpResponseHandler has already converted
 * using the Type passed in. It ends the activity's loading state on both outcomes, and on success
 * hands the members to CircleAminEditActivity.showMembers.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class UserMembersResponseHandler extends GsonHttpResponseHandler {
    final CircleAminEditActivity activity;

    UserMembersResponseHandler(CircleAminEditActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable err, Object model) {
        activity.finishLoadData(true);
        GPlusLogUtil.e(activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast holds only when the constructor's Type resolves to UserMembers, as the
        // TypeToken classes in this package do.
        UserMembers userMembers = (UserMembers) response;
        activity.finishLoadData(true);
        CircleAminEditActivity.showMembers(activity, userMembers);
    }

}

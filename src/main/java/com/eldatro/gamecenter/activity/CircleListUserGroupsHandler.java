/*
 * Delivers the user's groups to the circle list. On success loading ends with true and the
 * deserialized UserGroups are shown. On failure loading ends with false and an error is logged.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleListUserGroupsHandler extends GsonHttpResponseHandler {

    final CircleListActivity activity;

    CircleListUserGroupsHandler(CircleListActivity circlelistactivity, Type type) {
        super(type);
        activity = circlelistactivity;
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj) {
        activity.finishLoadData(false);
        GPlusLogUtil.e(activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object obj) {
        UserGroups usergroups = (UserGroups) obj;
        // Loading is ended before the groups are handed to the list.
        activity.finishLoadData(true);
        CircleListActivity.showUserGroups(activity, usergroups);
    }
}

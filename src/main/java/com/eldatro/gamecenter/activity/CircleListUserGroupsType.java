/*
 * TypeToken subclass capturing UserGroups; its getType() gives the Gson response handler the
 * target type for the user-groups response.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroups;

final class CircleListUserGroupsType extends TypeToken<UserGroups> {

    final CircleListActivity activity;

    CircleListUserGroupsType(CircleListActivity circlelistactivity) {
        activity = circlelistactivity;
    }
}

/*
 * Gson type token for the UserGroups model, used when decoding the admined circle list; it only
 * stores its fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroups;

final class CircleUserGroupsTypeToken extends TypeToken<UserGroups> {
    CircleUserGroupsTypeToken(final CircleAdminedFragment circleAdminedFragment) {
        this.circleAdminedFragment = circleAdminedFragment;
    }

    final CircleAdminedFragment circleAdminedFragment;
}

/*
 * A second Gson TypeToken subclass capturing the UserMembers type for parsing; like the first, it
 * only stores the activity.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserMembers;

final class UserMembersTypeTokenSecond extends TypeToken<UserMembers> {

    final CircleAminEditActivity activity;

    UserMembersTypeTokenSecond(CircleAminEditActivity activity) {
        super();
        this.activity = activity;

    }
}

/*
 * Gson TypeToken subclass that captures the UserMembers type so a response body can be parsed into
 * it; the activity is only stored.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserMembers;

final class UserMembersTypeToken extends TypeToken<UserMembers> {

    final CircleAminEditActivity activity;

    UserMembersTypeToken(CircleAminEditActivity activity) {
        super();
        this.activity = activity;
    }
}

/*
 * Gson type token capturing the UserMembers type, built per member manager activity, for parsing
 * member responses.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserMembers;

final class CircleMembersTypeToken extends TypeToken<UserMembers>
{
  final CircleMemberManagerActivity activity;

  CircleMembersTypeToken(CircleMemberManagerActivity activity)
  {
    this.activity = activity;
  }
}

/*
 * Gson type token capturing the UserMembers type, built per member manager activity, so a response
 * can be parsed into it.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserMembers;

final class CircleMemberSearchTypeToken extends TypeToken<UserMembers>
{
  final CircleMemberManagerActivity activity;

  CircleMemberSearchTypeToken(CircleMemberManagerActivity activity)
  {
    this.activity = activity;
  }
}

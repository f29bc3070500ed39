/*
 * Receives a member list response for the member manager: success calls finishLoadData(true) and
 * passes the parsed UserMembers to showMembers, while failure calls finishLoadData(false) and logs
 * an error.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleMembersLoadHandler extends GsonHttpResponseHandler
{
  final CircleMemberManagerActivity activity;

  CircleMembersLoadHandler(CircleMemberManagerActivity activity, Type type)
  {
    super(type);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    this.activity.finishLoadData(false);
    GPlusLogUtil.e(this.activity.TAG, "no found!");
  }

  @Override
  public final void onSuccess(Object result)
  {
    // The cast holds only when the handler was built with a UserMembers type; a null result is
    // passed on to showMembers unchanged.
    UserMembers members = (UserMembers)result;
    this.activity.finishLoadData(true);
    CircleMemberManagerActivity.showMembers(this.activity, members);
  }
}

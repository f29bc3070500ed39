/*
 * Applies a refreshed member list: finishLoadData(true) runs for success and failure alike,
 * failures are only logged, and a null or empty result still goes to showMembers but also triggers
 * a no_result_tip toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleMembersListAdapter;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class CircleMembersRefreshHandler extends GsonHttpResponseHandler
{
  final CircleMemberManagerActivity activity;

  CircleMembersRefreshHandler(CircleMemberManagerActivity activity, Type type)
  {
    super(type);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    this.activity.finishLoadData(true);
    GPlusLogUtil.e(this.activity.TAG, "no found!");
  }

  @Override
  public final void onSuccess(Object result)
  {
    UserMembers members = (UserMembers)result;
    this.activity.finishLoadData(true);
    // Resetting only for a non-empty result, and before showMembers, means an empty refresh leaves
    // the adapter's existing rows in place while a non-empty one starts from a cleared adapter.
    if ((members != null) && (!members.isEmpty()) && (this.activity.adapter != null))
      ((CircleMembersListAdapter)this.activity.adapter).reset();
    CircleMemberManagerActivity.showMembers(this.activity, members);
    if ((members == null) || (members.isEmpty()))
      ToastUtil.toastMessageWithId(this.activity, R.string.no_result_tip);
  }
}

/*
 * Back control on the member manager: the activity finishes only when dismissPopupMenu returns
 * false, so a true result leaves the screen open.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CircleMemberBackClickListener
  implements View.OnClickListener
{
  final CircleMemberManagerActivity activity;

  CircleMemberBackClickListener(CircleMemberManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.activity.dismissPopupMenu())
      this.activity.finish();
  }
}

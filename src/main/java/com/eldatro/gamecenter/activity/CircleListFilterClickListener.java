package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Opens the sort popup anchored to the same action-bar view whose label the sort listener
 * rewrites.
 */
final class CircleListFilterClickListener
  implements View.OnClickListener
{
  final CircleListActivity activity;

  CircleListFilterClickListener(CircleListActivity paramCircleListActivity)
  {
    this.activity = paramCircleListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.popupMenu.show(this.activity.mActionBar.findViewById(2131099671), 17, false);
  }
}

/*
 * Closes the member manager's popup menu on any touch of the view this listener is attached to.
 */
package com.eldatro.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

final class CircleMemberTouchListener
  implements View.OnTouchListener
{
  final CircleMemberManagerActivity activity;

  CircleMemberTouchListener(CircleMemberManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.dismissPopupMenu();
    // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
    // after the menu is closed.
    return false;
  }
}

/*
 * Closes the circle notices screen when its close control is clicked, by finishing the owning
 * activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CircleNoticesCloseClickListener
  implements View.OnClickListener
{
  final CircleNoticesManagerActivity activity;

  CircleNoticesCloseClickListener(CircleNoticesManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}

/*
 * Closes the circle list screen when its close control is clicked, by finishing the owning
 * activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CircleListCloseClickListener
  implements View.OnClickListener
{
  final CircleListActivity activity;

  CircleListCloseClickListener(CircleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}

/*
 * Opens the circle list's sort popup menu when the filter control is clicked.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import com.eldatro.gamecenter.R;

final class CircleListFilterClickListener
  implements View.OnClickListener
{
  final CircleListActivity activity;

  CircleListFilterClickListener(CircleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // The menu is anchored to the action bar's sort name label, the same label the sort listener
    // rewrites after a choice.
    this.activity.popupMenu.show(this.activity.mActionBar.findViewById(R.id.actionbar_sort_name), 17, false);
  }
}

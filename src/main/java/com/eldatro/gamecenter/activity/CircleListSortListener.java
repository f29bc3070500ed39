/*
 * Applies a choice from the circle list sort menu: it shows the chosen label and closes the menu,
 * and only when the choice differs from the current one does it reset the list and reload.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.TypeCircleListAdapter;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

import java.util.List;

final class CircleListSortListener
  implements AutomaticPopupMenu.OnItemClickListener
{
  final CircleListActivity activity;
  /**
   * Menu labels, indexed by the same position the popup reports; each entry must be a CharSequence
   * for the cast above it.
   */
  final List items;

  CircleListSortListener(CircleListActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void onItemClick(View view, int position)
  {
    ((TextView)this.activity.mActionBar.findViewById(R.id.actionbar_sort_name)).setText((CharSequence)this.items.get(position));
    this.activity.popupMenu.dismiss();
    // Picking the active position again only relabels and dismisses; with iSortBy 1 and position 1
    // no reset or reload happens.
    if (this.activity.iSortBy != position)
    {
      this.activity.iSortBy = position;
      if (this.activity.adapter != null)
        ((TypeCircleListAdapter)this.activity.adapter).reset();
      this.activity.loadData(true);
    }
  }
}

/*
 * Applies a sort choice from the popup menu. The chosen label replaces the action bar filter text
 * and the menu closes. Only a new position updates the sort index, resets the adapter and reloads.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.PinThreadListAdapter;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

import java.util.List;

final class PinThreadsSortListener implements AutomaticPopupMenu.OnItemClickListener {
    /**
     * list holds the menu labels, in the same order as the menu positions.
     */
    PinThreadsSortListener(PinThreadsEditActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    final PinThreadsEditActivity activity;
    final List list;

    @Override
    public final void onItemClick(View view, int position) {
        ((TextView) this.activity.mActionBar.findViewById(R.id.filter_text)).setText((CharSequence) list.get(position));
        this.activity.popupMenu.dismiss();

        // Picking the current sort again stops here, so nothing reloads.
        if (this.activity.iSortBy == position) {
            return;
        }

        // Sort order changed: clear the list and reload
        this.activity.iSortBy = position;
        // The adapter may not exist yet, and then only the reload runs.
        if (this.activity.adapter != null) {
            ((PinThreadListAdapter) this.activity.adapter).reset();
        }
        this.activity.loadData(true);
    }
}

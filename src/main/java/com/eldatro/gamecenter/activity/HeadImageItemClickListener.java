/*
 * Marks the tapped grid position as the chosen head image in the activity's adapter.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

final class HeadImageItemClickListener implements AdapterView.OnItemClickListener {

    final SelectHeadImageActivity activity;

    HeadImageItemClickListener(SelectHeadImageActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.headAdapter.selectItem(position);
        // Needed so the grid rebinds its item views and shows the new selection.
        activity.headAdapter.notifyDataSetChanged();

    }
}

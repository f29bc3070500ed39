/*
 * Click handler for a circle category row that forwards the row's GroupCategory to the adapter's
 * delegateClickItem.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.GroupCategory;

final class CategoryClickListener implements View.OnClickListener {
    final CircleCategoryForListAdapter circleCategoryForListAdapter;
    final GroupCategory category;
    
    CategoryClickListener(CircleCategoryForListAdapter adapter, GroupCategory category) {
        circleCategoryForListAdapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // The delegate is read at click time and may be null, in which case the tap does nothing.
        if (circleCategoryForListAdapter.delegateClickItem != null) {
            circleCategoryForListAdapter.delegateClickItem.clickItem(category);
        }
    }
}

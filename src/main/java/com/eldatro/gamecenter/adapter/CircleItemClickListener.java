/*
 * Click handler tied to one UserGroup in the circle list; a tap hands that group to
 * CircleListAdapter.showDeleteCircleDialog, which owns whatever prompt follows.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.UserGroup;

final class CircleItemClickListener implements View.OnClickListener {
    final CircleListAdapter circleListAdapter;
    final UserGroup group;
    
    CircleItemClickListener(CircleListAdapter adapter, UserGroup group) {
        circleListAdapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        CircleListAdapter.showDeleteCircleDialog(circleListAdapter, group);
    }
}

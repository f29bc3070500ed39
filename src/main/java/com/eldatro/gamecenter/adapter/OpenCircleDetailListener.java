/*
 * Click handler that opens CircleDetailActivity for one circle, passing the group's id in a Bundle
 * under circle_id through IntentUtil.redirectToNext from the list adapter's activity.
 */
package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.IntentUtil;

final class OpenCircleDetailListener implements View.OnClickListener {
    final CircleListAdapter circleListAdapter;
    final UserGroup group;
    
    OpenCircleDetailListener(CircleListAdapter adapter, UserGroup group) {
        circleListAdapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The id is stored as a long, so the receiving screen must read circle_id with getLong to
        // get it back.
        bundle.putLong("circle_id", group.getId());
        IntentUtil.redirectToNext(circleListAdapter.activity, CircleDetailActivity.class, bundle);
    }
}

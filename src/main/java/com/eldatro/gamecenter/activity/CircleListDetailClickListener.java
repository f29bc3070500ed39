/*
 * Opens the detail screen for the top recommendation, passing the item id of the first entry in
 * activity.recommendations as the "circle_id" extra.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;

final class CircleListDetailClickListener implements View.OnClickListener {

    final CircleListActivity activity;

    CircleListDetailClickListener(CircleListActivity circlelistactivity) {
        activity = circlelistactivity;
    }

    @Override
    public final void onClick(View view) {
        android.os.Bundle bundle = new Bundle();
        // Index 0 must exist; the recommendations handler assigns activity.recommendations only
        // when the list is non-empty.
        bundle.putLong("circle_id", ((Recommendation) activity.recommendations.get(0)).getItemId());
        IntentUtil.redirectToNext(activity, CircleDetailActivity.class, bundle);
    }
}

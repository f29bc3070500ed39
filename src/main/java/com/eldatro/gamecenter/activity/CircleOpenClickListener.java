package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * Click handler that opens CircleDetailActivity for the one circle it was built with, passing that
 * group's id in a Bundle under the key circle_id.
 */
final class CircleOpenClickListener implements View.OnClickListener {
    final SearchCircleByIdActivity activity;
    final UserGroup group;

    CircleOpenClickListener(SearchCircleByIdActivity a, UserGroup g) {
        this.activity = a;
        this.group = g;
    }

    @Override
    public void onClick(View v) {
        // The group is fixed at construction, so each list row needs its own listener instance.
        Bundle bundle = new Bundle();
        bundle.putLong("circle_id", group.getId());
        IntentUtil.redirectToNext(activity, CircleDetailActivity.class,
                bundle);
    }

}

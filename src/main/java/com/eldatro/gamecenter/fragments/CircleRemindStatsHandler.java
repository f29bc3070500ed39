/*
 * Receives the circle creation stats and keeps them on the admined circles fragment. It writes
 * their remain count into the header title through a formatted string resource rendered as HTML. A
 * failed call is only logged.
 */
package com.eldatro.gamecenter.fragments;

import android.text.Html;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.CreateGroupStats;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class CircleRemindStatsHandler extends GsonHttpResponseHandler {
    CircleRemindStatsHandler(final CircleAdminedFragment circleAdminedFragment, final Type responseType) {
        super(responseType);
        this.circleAdminedFragment = circleAdminedFragment;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        GPlusLogUtil.e("CircleAdminedFragment", "error-loadRemindFreeCircleNum");
    }

    @Override
    public final void onSuccess(final Object response) {
        final CreateGroupStats createGroupStats = (CreateGroupStats) response;
        if (createGroupStats != null) {
            // The stats are kept on the fragment so that CircleUserGroupsHandler can later redraw
            // the same title from them without another request.
            circleAdminedFragment.createGroupStats = createGroupStats;
            // The remain value is formatted into the user_group_title template, and Html.fromHtml
            // renders any markup in the result. For example, a remain of 3 is placed into the
            // template before rendering.
            circleAdminedFragment.headerTitleView.setText(Html.fromHtml(StringUtil.format(R.string.user_group_title, createGroupStats.remain)));
        }
    }

    final CircleAdminedFragment circleAdminedFragment;
}

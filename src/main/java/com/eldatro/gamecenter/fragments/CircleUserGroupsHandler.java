/*
 * Handles the admined circle list for the admined circles fragment. It ends the fragment's loading
 * state with success or failure and restores the header title from any cached creation stats. It
 * then passes either the returned groups or an empty set to showUserGroups.
 */
package com.eldatro.gamecenter.fragments;

import android.text.Html;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class CircleUserGroupsHandler extends GsonHttpResponseHandler {
    CircleUserGroupsHandler(final CircleAdminedFragment circleAdminedFragment, final Type responseType) {
        super(responseType);
        this.circleAdminedFragment = circleAdminedFragment;
        // The flag is fixed to false, so this handler never shows the no-data toast.
        this.showNoDataToast = false;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        circleAdminedFragment.finishLoadData(false);
    }

    @Override
    public final void onSuccess(final Object response) {
        final UserGroups ugs = (UserGroups) response;
        // This runs before the list is checked, so an empty result still ends loading as a
        // success.
        circleAdminedFragment.finishLoadData(true);

        // The cached stats set by CircleRemindStatsHandler are reused here; if they have not
        // arrived yet, the title is left alone.
        if (circleAdminedFragment.createGroupStats != null)
            circleAdminedFragment.headerTitleView.setText(Html.fromHtml(StringUtil.format(R.string.user_group_title, circleAdminedFragment.createGroupStats.remain)));

        // A null response, a null list and an empty list all lead to a fresh UserGroups being
        // passed instead of null.
        if (ugs == null || ugs.userGroups == null || ugs.userGroups.isEmpty()) {
            if (showNoDataToast)
                circleAdminedFragment.toastNoData();
            CircleAdminedFragment.showUserGroups(circleAdminedFragment, new UserGroups());
        } else
            CircleAdminedFragment.showUserGroups(circleAdminedFragment, ugs);
    }

    final CircleAdminedFragment circleAdminedFragment;
    final boolean showNoDataToast;
}

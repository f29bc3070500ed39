/*
 * Stores the decoded circle returned by the server on the circle detail fragment, then has the
 * fragment show the circle's info and refresh its UI. A failure logs only the error's message.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleDetailHandler extends GsonHttpResponseHandler {
    CircleDetailHandler(final CircleDetailFragment circleDetailFragment, final Type responseType) {
        super(responseType);
        this.circleDetailFragment = circleDetailFragment;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        GPlusLogUtil.e("CircleDetailFragment", error.getMessage());
    }

    @Override
    public final void onSuccess(final Object response) {
        final UserGroup objUserGroup = (UserGroup) response;
        // The circle is assigned first, so that showCircleInfo and updateUI, called next, see the
        // new value.
        circleDetailFragment.mCurrentCircle = objUserGroup;
        circleDetailFragment.showCircleInfo();
        circleDetailFragment.updateUI();
    }

    final CircleDetailFragment circleDetailFragment;
}

/*
 * Reads a map of string to boolean from the server and marks the circle detail fragment as joined
 * when hasJoined is true. onFinish then asks the fragment to refresh its UI.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class CircleCategoryHandler extends GsonHttpResponseHandler {
    CircleCategoryHandler(final CircleDetailFragment circleDetailFragment, final Type responseType) {
        super(responseType);
        this.circleDetailFragment = circleDetailFragment;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        GPlusLogUtil.e("getUserGroupCategory", "error");
    }

    @Override
    public final void onSuccess(final Object response) {
        final Map<String, Boolean> map = (Map<String, Boolean>) response;
        // A missing or false hasJoined leaves mbJoinedGroup as it was; this handler never sets it
        // to false.
        if (map != null && map.get("hasJoined") != null && (Boolean) (map.get("hasJoined")))
            circleDetailFragment.mbJoinedGroup = true;
    }

    @Override
    public final void onFinish() {
        circleDetailFragment.updateUI();
    }

    final CircleDetailFragment circleDetailFragment;
}

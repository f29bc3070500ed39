/*
 * Stores the decoded thread list on the circle detail fragment. In onFinish it hides the thread
 * loading indicator and then calls loadThreads with the loadingEnabled flag.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleThreadsHandler extends GsonHttpResponseHandler {
    CircleThreadsHandler(final CircleDetailFragment circleDetailFragment, final Type responseType) {
        super(responseType);
        this.circleDetailFragment = circleDetailFragment;
        // The flag is always true here, so every finish passes true to loadThreads.
        this.loadingEnabled = true;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        GPlusLogUtil.e("CircleDetailFragment", "no found!");
    }

    @Override
    public final void onSuccess(final Object response) {
        final Threads threads = (Threads) response;
        // There is no null check, so a null response is stored too and replaces any earlier
        // threads.
        circleDetailFragment.threads = threads;
    }

    @Override
    public final void onFinish() {
        circleDetailFragment.hideThreadLoading();
        circleDetailFragment.loadThreads(loadingEnabled);
    }

    final CircleDetailFragment circleDetailFragment;
    final boolean loadingEnabled;
}

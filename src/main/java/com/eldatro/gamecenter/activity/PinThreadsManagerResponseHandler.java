/*
 * Receives the pinned thread list for the manager activity. Success ends loading with true and
 * shows the parsed Threads. Failure ends loading with false and logs.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class PinThreadsManagerResponseHandler extends GsonHttpResponseHandler {
    PinThreadsManagerResponseHandler(PinThreadsManagerActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    final PinThreadsManagerActivity activity;

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // Passing false is the only difference in flow from success. The user sees no toast.
        this.activity.finishLoadData(false);
        GPlusLogUtil.e(this.activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object response) {
        Threads result = (Threads) response;
        this.activity.finishLoadData(true);

        this.activity.showThreads(result);
    }
}

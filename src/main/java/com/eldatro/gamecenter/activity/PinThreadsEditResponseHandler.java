/*
 * Receives the thread list request made for the pin-thread edit activity. On success it hands the
 * parsed Threads to that activity for display.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class PinThreadsEditResponseHandler extends GsonHttpResponseHandler {
    PinThreadsEditResponseHandler(PinThreadsEditActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    final PinThreadsEditActivity activity;

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // Both outcomes call finishLoadData with true, while the manager's handler passes false on
        // failure. A failure is only logged, with no toast.
        this.activity.finishLoadData(true);
        GPlusLogUtil.e(this.activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object response) {
        Threads result = (Threads) response;
        // Loading is finished before the threads are shown.
        this.activity.finishLoadData(true);

        this.activity.showThreads(result);
    }
}

/*
 * Handler bound to a given Looper that forwards message code 1 to
 * FloatService.changeDollImageState on that looper's thread.
 */
package com.eldatro.gamecenter.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DollImageHandler
extends Handler {
    final FloatService floatService;

    DollImageHandler(FloatService floatservice, Looper looper) {
        super(looper);
        floatService = floatservice;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other what value is ignored.
        if (message.what == 1) {
            floatService.changeDollImageState();
        }
    }
}

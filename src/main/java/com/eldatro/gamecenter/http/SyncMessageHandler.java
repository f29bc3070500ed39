/*
 * Forwards each message received on its Looper thread to the owning SyncHttpResponseHandler, which
 * sends success (0) and failure (1) on to its hooks.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Message;

final class SyncMessageHandler extends Handler {
	final SyncHttpResponseHandler responseHandler;

    SyncMessageHandler(SyncHttpResponseHandler handler)
    {
        super();
        responseHandler = handler;
    }
    
    @Override
    public final void handleMessage(Message message) {
        responseHandler.handleMessage(message);
    }
}

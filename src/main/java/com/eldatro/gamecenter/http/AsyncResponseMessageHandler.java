package com.eldatro.gamecenter.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class AsyncResponseMessageHandler
    extends Handler
{
    final AsyncHttpResponseHandler responseHandler;

    AsyncResponseMessageHandler(AsyncHttpResponseHandler handler)
    {
        super();
        responseHandler = handler;
    }

    @Override
    public final void handleMessage(Message message)
    {
    	boolean delivering = false;
    	try {
    		// A message is delivered unless the context is an Activity that is finishing.
    		// Any other context, or no context, receives it.
    		if (!(responseHandler.context instanceof Activity) || !((Activity) responseHandler.context).isFinishing()) {
    			delivering = true;
    			responseHandler.handleMessage(message);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		// If the check throws, delivery is tried once more.
    		if (!delivering)
    			responseHandler.handleMessage(message);
    	}
    }
}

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
    	try {
    		// A message is delivered only when there is no context, or the context is an Activity
    		// that is not finishing. Any other context drops it.
    		if (responseHandler.context == null || (responseHandler.context instanceof Activity && !((Activity) responseHandler.context).isFinishing()))
    			responseHandler.handleMessage(message);
    	} catch (Exception e) {
    		e.printStackTrace();
    		// If the check or delivery throws, delivery is tried once more.
    		responseHandler.handleMessage(message);
    	}
    }
}

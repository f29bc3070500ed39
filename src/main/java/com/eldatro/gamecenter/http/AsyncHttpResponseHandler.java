package com.eldatro.gamecenter.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldatro.gamecenter.util.LOG;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Used to intercept and handle the responses from requests
 */
public abstract class AsyncHttpResponseHandler<T> {
    private static final LOG logger = LOG.get(AsyncHttpResponseHandler.class);
    private Handler handler;
    protected HttpResponse response;
    protected AsyncHttpRequest request;
    protected Context context;
    /**
     * Creates a new <code>AsyncHttpResponseHandler</code>
     */
    public AsyncHttpResponseHandler() {

        /* If we are able to get the calling thread's looper we'll set up a handler
         * to process our response */

        if(Looper.myLooper() != null) {
            this.handler = new AsyncResponseMessageHandler(this);
        }


    }


    public AsyncHttpResponseHandler<T> context(final Context context) {
        this.context = context;
        return this;
    }

    public void setCounterpartRequest(final AsyncHttpRequest request) {
        this.request = request;
    }

    /**
     *  This method is called when a response is received that is parse-able to type T
     * @param response : will be of type T
     */
    public abstract void onSuccess(T response);


    protected abstract void onFailure(final Throwable error);

    /**
     * This method is called before the request begins
     */
    public void onStart() {
    }

    /**
     * This method is called once the request completes
     */
    public void onEnd(){

    }

    public boolean loadLocalCachePolicy(){
        return false;
    }

    public boolean loadLocalCache(final String localCacheResponse){
        return false;
    }

    protected final void sendSuccessMessage(final Object content) {
        sendMessage(obtainMessage(0, content));
    }

    protected final void sendFailureMessage(final Throwable error) {
        sendMessage(obtainMessage(1, error));
    }

    protected final void sendStartMessage() {
        sendMessage(obtainMessage(2, null));
    }

    protected final void sendFinishMessage() {
        sendMessage(obtainMessage(3, null));
    }

    protected final void handleMessage(final Message msg) {

        switch(msg.what) {
            case 0:
                onSuccess((T) msg.obj);
                break;
            case 1:
                onFailure((Throwable) msg.obj);
                break;
            case 2:
                onStart();
                break;
            case 3:
                onEnd();
                break;

        }
    }

    protected final void sendMessage(Message msg) {
        // without a looper the message is handled on the calling thread
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    protected final Message obtainMessage(final int responseMessage, final Object response) {
        Message msg = null;
        if(handler != null){
            msg = this.handler.obtainMessage(responseMessage, response);
        }else{
            msg = Message.obtain(null, responseMessage, response);
        }
        return msg;
    }

    protected void sendResponseMessage(final HttpResponse response) {
        this.response = response;
        final StatusLine status = response.getStatusLine();
        String responseBody = null;
        try {
            final HttpEntity entity = response.getEntity();
            if(entity != null){
                responseBody = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
            }
        } catch(IOException e) {
            sendFailureMessage(e);
            return;
        }

        if(status.getStatusCode() >= 400) {
            sendFailureMessage(new GCHttpResponseException(status.getStatusCode(), status.getReasonPhrase(), responseBody));
        } else {
            sendSuccessMessage(responseBody);
        }
    }
}

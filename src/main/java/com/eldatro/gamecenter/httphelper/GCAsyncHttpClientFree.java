package com.eldatro.gamecenter.httphelper;

import android.content.Context;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class GCAsyncHttpClientFree extends GCAsyncHttpClient {

    @Override
    protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler, Context context) {
        // The parent runs first, so the Content-Type it may have added is the one removed here.
        super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
        uriRequest.removeHeaders("Content-Type");
    }
}

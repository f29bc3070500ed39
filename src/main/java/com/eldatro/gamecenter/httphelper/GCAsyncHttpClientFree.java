package com.eldatro.gamecenter.httphelper;

import android.content.Context;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class GCAsyncHttpClientFree extends GCAsyncHttpClient {

    @Override
    protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler, Context context) {
        // The entity's own type (multipart with its boundary) goes on the request first, so the
        // parent adds no application/json: once the parent has queued the request, another thread
        // may be sending it, and it must not change any more.
        if (uriRequest instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) uriRequest).getEntity() != null
                && ((HttpEntityEnclosingRequest) uriRequest).getEntity().getContentType() != null) {
            uriRequest.setHeader(((HttpEntityEnclosingRequest) uriRequest).getEntity().getContentType());
        }
        super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
    }
}

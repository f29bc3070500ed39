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
        // The entity's own type (multipart) is set before the parent queues the request, so the
        // parent adds no JSON type (removing that one afterwards raced with the sending thread).
        if (uriRequest instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) uriRequest).getEntity() != null)
            uriRequest.setHeader(((HttpEntityEnclosingRequest) uriRequest).getEntity().getContentType());
        super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
    }
}

/*
 * Holds one request built by SyncHttpClient with the HttpClient and HttpContext it runs on.
 * Callers may change the request through getURIRequest, then call getResponse, which blocks the
 * calling thread until the answer arrives.
 */
package com.eldatro.gamecenter.http;

import android.text.TextUtils;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * One synchronous request. Headers may be added to getURIRequest() until getResponse() sends it.
 */
public class SyncHttpRequest {
	private final HttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;

	SyncHttpRequest(HttpClient client, HttpContext context, HttpUriRequest request) {
		this.client = client;
		this.context = context;
		this.request = request;
	}

	public HttpUriRequest getURIRequest() {
		return request;
	}

	/**
	 * Sends the request with the same headers as GCAsyncHttpClient and blocks until the answer.
	 */
	public HttpResponse getResponse() throws IOException {
		GCAsyncHttpClient.setCommonStandardHeader(request);
		// JSON is the default only when Content-Type is missing or empty, so a type already set on
		// the request is kept.
		if (request.getFirstHeader("Content-Type") == null
				|| TextUtils.isEmpty(request.getFirstHeader("Content-Type").getValue())) {
			request.addHeader("Content-Type", "application/json");
		}
		// A plain substring test: any URL containing the ServiceHost base URL also gets the custom
		// headers.
		if (request.getURI().toString().contains(ServiceHost.URL)) {
			GCAsyncHttpClient.setCommonCustomHeader(request);
		}
		// Failures surface as IOException; the entity of the response is left for the caller to
		// read.
		HttpResponse response = client.execute(request, context);
		GPlusLogUtil.res(request, response);
		return response;
	}
}

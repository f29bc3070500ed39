/*
 * Request interceptor that reads the header map of the AsyncHttpClient it was built with on every
 * call, so entries put into that map later still reach later requests.
 */
package com.eldatro.gamecenter.http;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip and adds the client's own headers to every request.
 */
class ClientRequestInterceptor implements HttpRequestInterceptor {
	private final AsyncHttpClient client;

	ClientRequestInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	public void process(HttpRequest request, HttpContext context) {
		// A caller's own Accept-Encoding is kept as it is.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		if (client.clientHeaderMap != null) {
			for (Map.Entry<String, String> header : client.clientHeaderMap.entrySet()) {
				// addHeader appends, so a name already on the request is sent twice.
				request.addHeader(header.getKey(), header.getValue());
			}
		}
	}
}

/*
 * Response interceptor paired with the gzip request header: it swaps the entity for a
 * decompressing wrapper, so handlers downstream read plain bytes without checking the encoding
 * themselves.
 */
package com.eldatro.gamecenter.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded response body.
 */
class ClientResponseInterceptor implements HttpResponseInterceptor {
	private final AsyncHttpClient client;

	ClientResponseInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return;
		}
		Header encoding = entity.getContentEncoding();
		if (encoding != null) {
			// Content-Encoding may list several elements; only an element named gzip, in any case,
			// triggers the wrap, and the break keeps the entity from being wrapped twice.
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipDecompressingEntity(entity));
					break;
				}
			}
		}
	}
}

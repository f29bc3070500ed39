/*
 * Base type for the requests HTTPClient runs. The URL and the initial headers are fixed at
 * construction; subclasses set httpMethod and contentType in their own constructors and may
 * override getBody. Get sends no body, and Put sends the byte array it is given.
 */
package com.eldatro.gamecenter.http2.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for HTTPClient. metaExtra holds extra request headers; getHeaders() may be added to
 * before the request runs.
 */
public abstract class HttpRequest {

    private final String url;

    private final Map<String, String> headers = new HashMap<String, String>();

    /**
     * Null until a subclass constructor sets it, and HTTPClient.execute reads it without a check,
     * so each subclass must set it.
     */
    protected HttpMethod httpMethod;

    protected String contentType;

    public HttpRequest(String url, Map<String, String> metaExtra) {
        this.url = url;
        if (metaExtra != null) {
            // putAll copies the entries, so later changes to the caller's map do not reach this
            // request.
            headers.putAll(metaExtra);
        }
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * @return the body to send, or null
     */
    public byte[] getBody() {
        // When this returns null, HTTPClient sends a streaming body or none.
        return null;
    }


    public static final class Get extends HttpRequest {

        public Get(String urlAddr, Map<String, String> extraData) {
            super(urlAddr, extraData);
            this.httpMethod = HttpMethod.GET;
        }
    }

    public static final class Put extends HttpRequest {

        private final byte[] body;

        public Put(String urlAddr, Map<String, String> extraData, String mimeType, byte[] body) {
            super(urlAddr, extraData);
            this.httpMethod = HttpMethod.PUT;
            // Becomes the Content-Type header and overrides one passed in extraData; a null body
            // falls back to Content-Length or chunked mode.
            this.contentType = mimeType;
            this.body = body;
        }

        @Override
        public byte[] getBody() {
            return body;
        }
    }
}

package com.eldatro.gamecenter.http2.request;

import java.io.InputStream;
import java.util.Map;

/**
 * The request body comes from a stream. For GET the stream is null.
 */
public abstract class HttpStreamingRequest extends HttpRequest {

    private final InputStream inputStream;

    public HttpStreamingRequest(String localAddr,
                                Map<String, String> metaExtra, InputStream inputStream) {
        super(localAddr, metaExtra);
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}

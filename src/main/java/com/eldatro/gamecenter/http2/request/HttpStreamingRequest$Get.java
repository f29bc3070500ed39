package com.eldatro.gamecenter.http2.request;

import java.util.Map;

public final class HttpStreamingRequest$Get extends HttpStreamingRequest {

    public HttpStreamingRequest$Get(String urlAddr, Map<String, String> extraData) {
        // GET carries no body, so its stream is always null.
        super(urlAddr, extraData, null);
        this.httpMethod = HttpMethod.GET;
    }
}

package com.eldatro.gamecenter.http2.request;

import java.io.InputStream;
import java.util.Map;

public final class HttpStreamingRequest$Post extends HttpStreamingRequest {

    /**
     * The stream is the body, and mimeType is stored as the content type exactly as given.
     */
    public HttpStreamingRequest$Post(String urlAddr,
                                     Map<String, String> extraData, String mimeType, InputStream inputStream) {
        super(urlAddr, extraData, inputStream);
        this.httpMethod = HttpMethod.POST;
        this.contentType = mimeType;
    }

}

/*
 * Request types whose body comes from an InputStream. This class only stores the stream. The
 * nested Post, Put and Get classes choose the verb, and for Post and Put the content type, by
 * assigning the httpMethod and contentType fields inherited from HttpRequest.
 */
package com.eldatro.gamecenter.http2.request;

import java.io.InputStream;
import java.util.Map;

public abstract class HttpStreamingRequest extends HttpRequest {

    /**
     * This can be null: Get passes null because it sends no body.
     */
    private final InputStream inputStream;

    public HttpStreamingRequest(String localAddr,
                                Map<String, String> metaExtra, InputStream inputStream) {
        super(localAddr, metaExtra);
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }


    public static final class Post extends HttpStreamingRequest {

        public Post(String urlAddr,
                                         Map<String, String> extraData, String mimeType, InputStream inputStream) {
            super(urlAddr, extraData, inputStream);
            this.httpMethod = HttpMethod.POST;
            // The caller's MIME type becomes the request's content type, and Put below does the
            // same.
            this.contentType = mimeType;
        }

    }

    public static final class Put extends HttpStreamingRequest {

        public Put(String urlAddr,
                                        Map<String, String> extraData, String mimeType, InputStream inputStream) {
            super(urlAddr, extraData, inputStream);
            this.httpMethod = HttpMethod.PUT;
            this.contentType = mimeType;
        }

    }

    public static final class Get extends HttpStreamingRequest {

        public Get(String urlAddr, Map<String, String> extraData) {
            super(urlAddr, extraData, null);
            this.httpMethod = HttpMethod.GET;
        }
    }
}

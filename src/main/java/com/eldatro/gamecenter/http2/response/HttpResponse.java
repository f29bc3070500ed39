package com.eldatro.gamecenter.http2.response;

/**
 * The outcome of an HTTPClient request: the status and UTF-8 body, or the exception that stopped
 * it (status 0 when no answer came).
 */
public class HttpResponse {

    private final int status;

    private final String bodyString;

    private final Exception exception;

    public HttpResponse(int status, String bodyString, Exception exception) {
        this.status = status;
        this.bodyString = bodyString;
        this.exception = exception;
    }

    public int getStatus() {
        return status;
    }

    public String getBodyString() {
        return bodyString;
    }

    public Exception getException() {
        return exception;
    }
}

package com.eldatro.gamecenter.http2;

/**
 * A request of HTTPClient could not be carried out.
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}

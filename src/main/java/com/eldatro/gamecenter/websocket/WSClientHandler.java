/*
 * Base for message handlers: it stores the body given at construction, and each subclass acts on
 * it in process().
 */
package com.eldatro.gamecenter.websocket;

public abstract class WSClientHandler {

    private String payload;

    public WSClientHandler(String payload) {
        this.payload = payload;
    }

    protected String getPayload() {
        return payload;
    }

    public abstract void process();
}

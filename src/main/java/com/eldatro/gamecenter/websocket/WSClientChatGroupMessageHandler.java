package com.eldatro.gamecenter.websocket;

/**
 * Handler that WSClient creates for CHAT_GROUP_MSG messages; it receives the body after the header
 * line.
 */
public class WSClientChatGroupMessageHandler extends WSClientHandler {

    public WSClientChatGroupMessageHandler(String payload) {
        super(payload);
    }

    @Override
    public void process() {
    }
}

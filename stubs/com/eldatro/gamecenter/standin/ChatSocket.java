package com.eldatro.gamecenter.standin;

/*
 * Stands in for the app's websocket server: clients connect, and each chat message posted is
 * pushed to them as a CHAT_GROUP_MSG frame in the form websocket/WSClient reads: a header line
 * of comma-separated key=value items, a line break, then the body between one leading and one
 * trailing character (here the message JSON inside "[" and "]").
 */

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ChatSocket extends WebSocketServer {

    ChatSocket(InetSocketAddress address) {
        super(address);
    }

    static String frame(long roomId, Object msg) {
        return "type=CHAT_GROUP_MSG,group=" + roomId + "\n[" + Backend.GSON.toJson(msg) + "]";
    }

    /** A copy of the clients connected now. */
    List<WebSocket> clients() {
        Collection<WebSocket> all = connections();
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    void push(long roomId, Object msg) {
        String frame = frame(roomId, msg);
        for (WebSocket c : clients()) {
            try {
                c.send(frame);
            } catch (RuntimeException e) {
                // the client went away meanwhile
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}

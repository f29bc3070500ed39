/*
 * WebSocket client that logs its connection events and routes incoming text frames by a header
 * line. The first line holds comma-separated key=value pairs and the rest is the body. Only type
 * CHAT_GROUP_MSG is handled, by passing the body to a WSClientChatGroupMessageHandler; other types
 * and any exception are only logged.
 */
package com.eldatro.gamecenter.websocket;

import com.eldatro.gamecenter.util.LOG;
import com.eldatro.gamecenter.util.StringUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class WSClient extends WebSocketClient {
    private static final LOG log = LOG.get(WSClient.class);

    public WSClient(String url, Map<String, String> httpHeaders) throws URISyntaxException {
        // Uses the Draft_17 handshake, the given extra HTTP headers and a connect timeout of 10000
        // ms.
        super(new URI(url), new Draft_17(), httpHeaders, 10000);
        log.i("Connect to ", url);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {

    }

    @Override
    public void onMessage(String message) {
        try {
            log.i("Message received:", message);
            // Frames are dropped unless they contain both a line break and an '=' at some position
            // after the first character.
            if (StringUtil.isEmptyOrNull(message) || message.indexOf("\n") <= 0 || message.indexOf("=") <= 0) {
                return;
            }

            message = message.trim();
            String type = null;
            String content = null;

            int mtEnd = message.indexOf("\n");

            if (mtEnd > 0) {
                String h = message.substring(0, mtEnd);
                String[] ha = h.split(",");
                // the body starts two characters after the header line break
                content = message.substring(mtEnd + 2, message.length() - 1);

                // E.g. header "id=7,type=CHAT_GROUP_MSG" yields type "CHAT_GROUP_MSG"; only the
                // first "type=" item counts, and without one type stays null, so the comparison
                // below throws and the catch logs the message.
                for (String item : ha) {
                    if (item.startsWith("type" + "=")) {
                        type = item.substring(item.indexOf('=') + 1);
                        break;
                    }
                }
            } else {
                return;
            }

            if (type.equals("CHAT_GROUP_MSG")) {
                new WSClientChatGroupMessageHandler(content).process();
            } else {
                log.e("Not supported message type:", message);
            }
        } catch (Exception e) {
            log.e(e, "Cannot handle incoming message: ", message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        log.i("Closed:" + code + ":" + reason + ":" + remote);
    }

    @Override
    public void onError(Exception e) {
        log.i(e, "Closed with error:");
    }
}

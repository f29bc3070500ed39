package com.eldatro.gamecenter.websocket;

import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.ChatRoomActivity;
import com.eldatro.gamecenter.model.chat.ChatMsg;
import com.eldatro.gamecenter.util.JsonUtil;

/**
 * Handler that WSClient creates for CHAT_GROUP_MSG messages; it receives the body after the header
 * line (a ChatMsg as JSON) and broadcasts it to the open ChatRoomActivity.
 */
public class WSClientChatGroupMessageHandler extends WSClientHandler {

    public WSClientChatGroupMessageHandler(String payload) {
        super(payload);
    }

    @Override
    public void process() {
        // A body that is not JSON throws here, and WSClient logs it.
        ChatMsg msg = JsonUtil.get().fromJson(getPayload(), ChatMsg.class);
        if (msg != null) {
            AppContent.getInstance().sendBroadcast(new Intent(ChatRoomActivity.sCHAT_GROUP_MSG).putExtra("msg", msg));
        }
    }
}

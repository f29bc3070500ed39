package com.eldatro.gamecenter.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A chat room with its latest messages; passed to ChatRoomActivity as a Serializable extra.
 */
public class ChatRoom implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("recentMessages")
    private List<ChatMsg> recentMessages;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChatMsg> getRecentMessages() {
        return recentMessages;
    }
}

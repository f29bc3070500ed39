/*
 * One chat message: its text and the id of its room, both read-only once Gson has parsed them.
 */
package com.eldatro.gamecenter.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMsg implements Serializable {
    @SerializedName("msg")
    private String msg;
    @SerializedName("roomId")
    private long roomId;

    public String getMsg() {
        return msg;
    }

    public long getRoomId() {
        return roomId;
    }
}

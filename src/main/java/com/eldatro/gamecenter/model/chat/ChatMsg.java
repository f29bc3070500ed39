package com.eldatro.gamecenter.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMsg implements Serializable {
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}

/*
 * Wraps the rooms list of a JSON reply; the list is null when the key is absent.
 */
package com.eldatro.gamecenter.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRooms {
    @SerializedName("rooms")
    private List<ChatRoom> rooms;

    public List<ChatRoom> getRooms() {
        return rooms;
    }
}

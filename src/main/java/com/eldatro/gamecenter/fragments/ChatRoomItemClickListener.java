/*
 * Opens the chat room screen when a row of the chat group list is tapped, passing the tapped room
 * to the new activity as the extra named room. The fragment used as the context is reached through
 * the load task that created this listener.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.activity.ChatRoomActivity;
import com.eldatro.gamecenter.adapter.ChatRoomAdapter;
import com.eldatro.gamecenter.model.chat.ChatRoom;

final class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    ChatRoomItemClickListener(final ChatGroupListLoadTask chatRoomLoadTask, final ChatRoomAdapter adapter) {
        this.chatRoomLoadTask = chatRoomLoadTask;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int row, final long id) {
        // row indexes the same adapter that backs the list, so the room matches the tapped row.
        final ChatRoom room = adapter.getItem(row);
        final Intent intent = new Intent(chatRoomLoadTask.chatGroupListFragment.getActivity(), ChatRoomActivity.class);
        intent.putExtra("room", room);
        chatRoomLoadTask.chatGroupListFragment.startActivity(intent);
    }

    final ChatRoomAdapter adapter;
    final ChatGroupListLoadTask chatRoomLoadTask;
}

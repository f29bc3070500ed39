/*
 * ArrayAdapter that shows each ChatRoom's name. Each row is built by inflating
 * item_collection_group_room into a new LinearLayout wrapper, and the wrapper is reused when the
 * list recycles it.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.chat.ChatRoom;

import java.util.List;

public class ChatRoomAdapter extends ArrayAdapter<ChatRoom> {

	public ChatRoomAdapter(Context context, int textViewResourceId, List<ChatRoom> objects) {
		super(context, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRoom chatRoom = getItem(position);

		LinearLayout chat;
		// The layout is attached inside the wrapper, so a recycled view must be a LinearLayout
		// made here for the chat_name lookup below to find its TextView.
		if (convertView == null) {
			chat = new LinearLayout(getContext());
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(R.layout.item_collection_group_room, chat, true);
		} else {
			chat = (LinearLayout) convertView;
		}

		((TextView) chat.findViewById(R.id.chat_name)).setText(chatRoom.getName());
		return chat;
	}
}

/*
 * Shows a chat room's messages and adds new ones as broadcasts arrive. onCreate fills a
 * ChatRoomMessageAdapter from the "room" extra's recent messages and registers a receiver for
 * sCHAT_GROUP_MSG. It then starts an asynchronous GET of the websocket port config, and the
 * pending response goes to WebSocketConfigTask. onDestroy undoes the registration and closes
 * client if one was set.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.ChatRoomMessageAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http2.HTTPClient.FutureResponse;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.request.HttpRequest;
import com.eldatro.gamecenter.model.chat.ChatMsg;
import com.eldatro.gamecenter.model.chat.ChatRoom;
import com.eldatro.gamecenter.util.LOG;
import com.eldatro.gamecenter.websocket.WSClient;

public class ChatRoomActivity extends Activity {

	static final LOG	log	= LOG.get(ChatRoomActivity.class);

	/** Broadcast by WSClientChatGroupMessageHandler with the ChatMsg under "msg". */
	public static final String	sCHAT_GROUP_MSG	= "chat_group_msg";

	private BroadcastReceiver	msgReceiver;

	/** This room's websocket, connected by WebSocketConfigTask. */
	WSClient	client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatroom);

		Intent intent = getIntent();
		// The "room" extra is required; without extras, or with another type here, onCreate ends
		// in an exception.
		ChatRoom room = (ChatRoom) intent.getExtras().getSerializable("room");

		ChatRoomMessageAdapter mAdapter = new ChatRoomMessageAdapter(this, R.layout.chatroom_message_item, room.getRecentMessages());
		ListView mListView = (ListView) findViewById(R.id.lvRoomList);
		mListView.setAdapter(mAdapter);

		// Messages that arrive on the websocket for this room join its list.
		msgReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ChatMsg msg = (ChatMsg) intent.getSerializableExtra("msg");
				// The broadcast action is the same for every room, so messages whose room id
				// differs from this room's are dropped.
				if (msg.getRoomId() == room.getId()) {
					mAdapter.add(msg);
				}
			}
		};
		registerReceiver(msgReceiver, new IntentFilter(sCHAT_GROUP_MSG));
		
		HttpRequest.Get request = new HttpRequest.Get(ServiceHost.URLHOST + "system/config/port", null);
		// The request starts here; the task only receives the future response.
		FutureResponse response = HTTPClientFactory.get().executeAsync(request);
		WebSocketConfigTask mConfigTask = new WebSocketConfigTask(this, response);
		mConfigTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate; client is still null if no connection was
		// made, hence the check.
		unregisterReceiver(msgReceiver);
		if (client != null) {
			client.close();
		}
	}
}

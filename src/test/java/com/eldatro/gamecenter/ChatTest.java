package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.eldatro.gamecenter.activity.ChatRoomActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.service.WSService;
import com.eldatro.gamecenter.standin.Backend;

import org.junit.Test;

/** I1: chat room list → room with its recent messages → websocket server → CHAT_GROUP_MSG frames of this room join its list. */
public class ChatTest extends AppTestBase {

	@Test
	public void roomListOpensRoomWhoseSocketReceivesPostedMessages() {
		signIn();
		GameCenterActivity main = start(GameCenterActivity.class, new Intent());
		main.findViewById(2131099762).performClick();
		waitFor("the room list", () -> {
			ListView l = main.findViewById(R.id.chat_group_list_listview);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
		});
		ListView rooms = main.findViewById(R.id.chat_group_list_listview);
		shadowOf(rooms).performItemClick(0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());

		ChatRoomActivity room = start(ChatRoomActivity.class, open);
		ListView messages = room.findViewById(R.id.lvRoomList);
		assertTrue(visibleTexts(messages).toString(), visibleTexts(messages).contains("Welcome to the lobby."));
		waitFor("the websocket service", () -> shadowOf(room).peekNextStartedService() != null);
		Intent ws = shadowOf(room).getNextStartedService();
		assertEquals(WSService.class.getName(), ws.getComponent().getClassName());

		String text = "hello " + System.nanoTime();
		String other = "elsewhere " + System.nanoTime();
		waitFor("the message in the room", () -> {
			if (!visibleTexts(messages).contains(text)) {
				Backend.postChat(2, "100", other);
				Backend.postChat(1, "100", text);
			}
			return visibleTexts(messages).contains(text);
		});
		assertFalse(visibleTexts(messages).contains(other));
	}
}

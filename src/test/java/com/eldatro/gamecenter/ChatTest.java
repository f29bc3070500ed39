package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.eldatro.gamecenter.activity.ChatRoomActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.service.WSService;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.websocket.WSClientChatGroupMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** I1: chat room list → room with its recent messages → websocket server → CHAT_GROUP_MSG frames. */
@Config(shadows = ChatTest.HandlerSpy.class, instrumentedPackages = "com.eldatro.gamecenter.websocket")
public class ChatTest extends AppTestBase {

	static final List<String> handled = new CopyOnWriteArrayList<>();

	/** Records what reaches WSClient's CHAT_GROUP_MSG handler. */
	@Implements(WSClientChatGroupMessageHandler.class)
	public static class HandlerSpy {
		@RealObject
		WSClientChatGroupMessageHandler real;

		@Implementation
		protected void process() {
			handled.add((String) ReflectionHelpers.callInstanceMethod(com.eldatro.gamecenter.websocket.WSClientHandler.class, real, "getPayload"));
		}
	}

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
		waitFor("the frame at the handler", () -> {
			if (handled.stream().noneMatch(p -> p.contains(text))) {
				Backend.postChat(1, "100", text);
			}
			return handled.stream().anyMatch(p -> p.contains(text));
		});
	}
}

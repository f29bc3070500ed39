/*
 * Walks from the main page's chat room list into two rooms, checking each room's websocket through
 * the Backend's count of chat clients. open() is the shared path: a list click yields the room's
 * intent, the room is built and set up, and the test waits until it has started WSService and the
 * Backend sees exactly one client. A room must be destroyed and its socket seen closed before the
 * next is opened, or a count of one would not single out the new room.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import com.eldatro.gamecenter.activity.ChatRoomActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.service.WSService;
import com.eldatro.gamecenter.standin.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Chat room list → room with its recent messages → websocket server → CHAT_GROUP_MSG frames of this room join its list; a closed room closes its socket. */
public class ChatTest extends AppTestBase {

	/** Opens the list's room at position, waits for its websocket and returns its controller. */
	private static ActivityController<ChatRoomActivity> open(GameCenterActivity main, ListView rooms, int position) {
		shadowOf(rooms).performItemClick(position);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, open).setup();
		waitFor("the websocket service", () -> shadowOf(room.get()).peekNextStartedService() != null);
		Intent ws = shadowOf(room.get()).getNextStartedService();
		assertEquals(WSService.class.getName(), ws.getComponent().getClassName());
		waitFor("the room's socket", () -> Backend.chatClients() == 1);
		return room;
	}

	private static long count(List<String> texts, String text) {
		// Counts exact matches, so a message that shows twice is caught as well as one that is
		// missing.
		return texts.stream().filter(text::equals).count();
	}

	@Test
	public void roomListOpensRoomWhoseSocketReceivesPostedMessages() {
		signIn();
		GameCenterActivity main = start(GameCenterActivity.class, new Intent());
		main.findViewById(2131099762).performClick();
		waitFor("the room list", () -> {
			ListView l = main.findViewById(R.id.chat_group_list_listview);
			// At least two rooms are needed, as positions 0 and 1 are opened below.
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 1;
		});
		ListView rooms = main.findViewById(R.id.chat_group_list_listview);
		ActivityController<ChatRoomActivity> lobby = open(main, rooms, 0);
		assertTrue(visibleTexts(lobby.get().findViewById(R.id.lvRoomList)).contains("Welcome to the lobby."));
		lobby.pause().stop().destroy();
		waitFor("the lobby's socket closed", () -> Backend.chatClients() == 0);

		ActivityController<ChatRoomActivity> room = open(main, rooms, 1);
		ListView messages = room.get().findViewById(R.id.lvRoomList);
		// Time suffixes keep the texts unique, since the Backend and the messages it holds last
		// the whole run.
		String first = "hello " + System.nanoTime();
		String second = "again " + System.nanoTime();
		String other = "elsewhere " + System.nanoTime();
		// first and second are posted with the same first argument and other with a different one;
		// only the first two belong in this room, each once.
		Backend.postChat(2, "100", first);
		Backend.postChat(1, "100", other);
		Backend.postChat(2, "100", second);
		waitFor("the messages in the room", () -> visibleTexts(messages).contains(second));
		List<String> shown = visibleTexts(messages);
		assertEquals(shown.toString(), 1, count(shown, first));
		assertEquals(shown.toString(), 1, count(shown, second));
		assertFalse(shown.contains(other));
		assertEquals(1, Backend.chatClients());
		room.pause().stop().destroy();
		waitFor("the room's socket closed", () -> Backend.chatClients() == 0);
	}
}

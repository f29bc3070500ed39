/*
 * Loads the chat room list off the main thread and binds it to the group list screen.
 * doInBackground blocks on an HTTP future that is already running and decodes the JSON body into
 * rooms. onPostExecute then builds an adapter, attaches it to the fragment's list view, and
 * installs a click listener that opens the chosen room. A bad status, a recorded exception, an
 * interruption or an execution failure each yield an empty list instead of a result.
 */
package com.eldatro.gamecenter.fragments;

import android.os.AsyncTask;
import android.widget.ListView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.ChatRoomAdapter;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.response.HttpResponse;
import com.eldatro.gamecenter.model.chat.ChatRoom;
import com.eldatro.gamecenter.model.chat.ChatRooms;
import com.eldatro.gamecenter.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

final class ChatGroupListLoadTask extends AsyncTask {
    ChatGroupListLoadTask(final ChatGroupListFragment chatGroupListFragment, final HTTPClient.FutureResponse response) {
        this.chatGroupListFragment = chatGroupListFragment;
        this.response = response;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadChatRooms();
    }

    @Override
    protected final void onPostExecute(final Object rooms) {
        final List<ChatRoom> roomList = (List<ChatRoom>) rooms;
        // On handled failures loadChatRooms returns an empty list rather than null, so in those
        // cases an empty adapter is still attached.
        if (roomList != null) {
            final ChatRoomAdapter chatRoomAdapter = new ChatRoomAdapter(chatGroupListFragment.getActivity(), R.layout.chat_room_item, roomList);
            final ListView listView = (ListView) chatGroupListFragment.findViewById(R.id.chat_group_list_listview);
            listView.setAdapter(chatRoomAdapter);
            listView.setOnItemClickListener(new ChatRoomItemClickListener(this, chatRoomAdapter));
        }
    }

    private List<ChatRoom> loadChatRooms() {
        try {
            // get() blocks until the request completes, which is why this runs in doInBackground
            // and not on the UI thread.
            final HttpResponse response = (HttpResponse) this.response.getFuture().get();
            // Any status above 200, or any recorded exception, counts as a failure. For example,
            // status 404 is logged and an empty list is returned, so the screen shows no rooms.
            if (response.getStatus() > 200 || response.getException() != null) {
                ChatGroupListFragment.logger.e(response.getException(), new Object[] { "Cannot get chat room list, status=", response.getStatus() });
                return new ArrayList<ChatRoom>(0);
            }

            final ChatRooms rooms = JsonUtil.get().fromJson(response.getBodyString(), ChatRooms.class);
            return rooms.getRooms();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // This is reached only after an interrupted or failed future; the stack trace has already
        // been printed.
        return new ArrayList<ChatRoom>(0);
    }

    final ChatGroupListFragment chatGroupListFragment;
    final HTTPClient.FutureResponse response;
}

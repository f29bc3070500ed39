/*
 * Waits off the UI thread for an HTTP request the caller has already issued, then parses its body
 * into a WSServer. On the UI thread it starts WSService with that server as the "wsserver" extra
 * and opens a WSClient connection stored on the ChatRoomActivity. Every failure yields null, and a
 * null result skips both steps.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.response.HttpResponse;
import com.eldatro.gamecenter.model.websocket.WSServer;
import com.eldatro.gamecenter.service.WSService;
import com.eldatro.gamecenter.util.JsonUtil;
import com.eldatro.gamecenter.websocket.WSClient;

import java.net.URISyntaxException;
import java.util.concurrent.ExecutionException;

/**
 * 拉取websocket服务器信息
 * 任务
 */
final class WebSocketConfigTask extends AsyncTask {
    final ChatRoomActivity activity;

    /**
     * Holds a request the caller has already started; this task only blocks on its result.
     */
    final HTTPClient.FutureResponse future;

    WebSocketConfigTask(ChatRoomActivity activity, HTTPClient.FutureResponse future) {
        super();
        this.activity = activity;
        this.future = future;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchWebSocketServer();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result means the wait, the status check or the parse failed, so neither the
        // service nor the client is started.
        if (result != null) {
            activity.startService(new Intent(activity, WSService.class).putExtra("wsserver", (WSServer) result));
            // A URISyntaxException while building or connecting the client is only printed; the
            // service started just above is left running.
            try {
                // the room keeps its client and closes it when it closes
                activity.client = new WSClient(((WSServer) result).getServer(), null);
                activity.client.connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private WSServer fetchWebSocketServer() {
        try {
            // get() blocks this background thread until the request completes or fails.
            HttpResponse response = (HttpResponse) future.getFuture().get();
            // Only a status at or below 200 with no recorded exception is accepted. For example,
            // 204 or 404 is logged and gives null.
            if (response.getStatus() <= 200 && response.getException() == null) {
                return JsonUtil.get().fromJson(response.getBodyString(),
                        WSServer.class);
            } else {
                ChatRoomActivity.log.e(response.getException(),
                        "Cannot get web socket configuration, status=",
                        response.getStatus());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached after a logged bad status or an interrupted or failed wait.
        return null;
    }
}

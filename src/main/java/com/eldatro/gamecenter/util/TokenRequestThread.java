/*
 * Thread that POSTs a token request for one game id to the play-game token URL and waits
 * synchronously for the TokenItem response.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

final class TokenRequestThread extends Thread {
	
	final int gameId;
	TokenRequestThread(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public final void run() {
		Type type = new TokenItemType(this).getType();
		// The synchronous client wraps the shared GCAsyncHttpClient instance.
		SyncHttpClient httpClient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		SyncHttpResponseHandler syncHttpResponseHandler = 
		new SyncHttpResponseHandler(httpClient.post(ServiceHost.getInstance().getReqTokensForPlayGame(gameId),null),type);
		try {
			syncHttpResponseHandler.getResponse();
		} catch (IOException e) {
			// An IOException is only printed, so the thread ends without retrying or reporting.
			e.printStackTrace();
		}
	
	}
}

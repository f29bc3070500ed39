/*
 * Posts the token list to the installed-game token endpoint on its own thread, blocking there
 * until the response arrives. The response body is read as a String and dropped; an IOException is
 * only printed.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;
import java.util.List;

final class TokenUploadThread extends Thread {
	final List tokens;

	TokenUploadThread(List list) {
		super();
		tokens = list;
	}

	public final void run() {
		SyncHttpClient syncHttpClient = new SyncHttpClient(
				GCAsyncHttpClient.getInstance());
		 	SyncHttpResponseHandler<String> httpResponse = new SyncHttpResponseHandler<String>(
		 			syncHttpClient.post(ServiceHost.getInstance()
							.getReqTokensForInstalledGame(), tokens), String.class);
		try {
			httpResponse.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

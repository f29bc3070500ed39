/*
 * Background task that marks one item as READ. It sends a synchronous PUT with a text/plain body
 * "READ" to the status URL built from the current uid and the item id, carrying an
 * X-Auth-MAIN-NORMAL cookie.
 */
package com.eldatro.gamecenter.util;

import android.os.AsyncTask;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.HttpException;
import com.eldatro.gamecenter.http2.request.HttpRequest;

final class MarkItemReadTask extends AsyncTask {

	MarkItemReadTask(String itemId) {
		itemIdStr = itemId;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return sendReadStatus();
	}

	private Void sendReadStatus() {
		String s = ServiceHost.getInstance().updateUserItemStatusUrl(
				AppContent.getInstance().getUid(), itemIdStr);
		HttpRequest.Put updateStatus = new HttpRequest.Put(s, null,
				"text/plain", "READ".getBytes());
		HTTPClient client = HTTPClientFactory.get();
		// The cookie goes into the client config's default headers, not onto this request alone.
		client.getConfig()
				.getDefaultHeaders()
				.put("Cookie",
						(new StringBuilder())
								.append("X-Auth-MAIN-NORMAL=")
								.append(PersistentCookieStore
										.getXAuthNormalCookieValue()).toString());
		try {
			client.executeSync(updateStatus);
		} catch (HttpException httpexception) {
			httpexception.printStackTrace();
		}
		return null;
	}

	final String itemIdStr;
}

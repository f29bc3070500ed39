/*
 * Reads a "hasJoined" flag from a decoded map and passes it to the activity's join button. A
 * failure, a null map or a missing key all count as not joined. When the handler is built with
 * refresh, it also reloads the web view after success.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Map;

final class JoinedStatusResponseHandler extends
		GsonHttpResponseHandler {
	JoinedStatusResponseHandler(WebBrowserActivity activity, Type element,
			boolean refresh) {
		super(element);
		this.activity = activity;
		this.refresh = refresh;
	}

	public final void onFailure(Throwable t, Object content) {
			activity.updateJoinButton(false);
	}

	public final void onSuccess(Object content) {
		Map<String, Boolean> map = (Map<String, Boolean>) content;
		if (map != null) {
			boolean hasJoined = map.containsKey("hasJoined") ? ((Boolean) map
					.get("hasJoined")).booleanValue() : false;
			activity.updateJoinButton(hasJoined);
		} else {
			activity.updateJoinButton(false);
		}

		if (refresh) {
			this.activity.contentView.reload();
		}
	}

	private final WebBrowserActivity activity;
	private final boolean refresh;

}

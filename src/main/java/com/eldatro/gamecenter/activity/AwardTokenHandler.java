/*
 * Handles the reply to a token award request. A failure only prints its stack trace, and a parsed
 * TokenItem only has its playAwarded count logged.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.TokenItem;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class AwardTokenHandler extends GsonHttpResponseHandler {
	AwardTokenHandler(Type type) {
		super(type, null);
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		throwable.printStackTrace();
	}

	@Override
	public final void onSuccess(Object obj) {
		TokenItem item = (TokenItem) obj;
		if (item != null) {
			// Logs under the class name of the inherited context field. A null body skips logging.
			GPlusLogUtil.d(context.getClass().getName(), "award num is:",
					item.playAwarded);
		}
	}
}

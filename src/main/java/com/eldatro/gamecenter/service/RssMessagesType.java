/*
 * Subclasses Gson's TypeToken so getType() yields RssMessages, the result type of
 * checkNewsNotify's request.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.RssMessages;

final class RssMessagesType extends TypeToken<RssMessages> {
	final GCWakefulService wakefulService;

	RssMessagesType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

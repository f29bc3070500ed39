/*
 * Subclasses Gson's TypeToken so getType() yields ThreadReplies, used for the replies request in
 * checkPushNotifications.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.ThreadReplies;

final class ThreadRepliesType extends TypeToken<ThreadReplies> {
	final GCWakefulService wakefulService;
	ThreadRepliesType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

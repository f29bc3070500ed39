/*
 * Subclasses Gson's TypeToken so getType() yields Threads, used for the threads request in
 * checkPushNotifications.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

final class ThreadsType extends TypeToken<Threads> {
	final GCWakefulService wakefulService;
	ThreadsType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

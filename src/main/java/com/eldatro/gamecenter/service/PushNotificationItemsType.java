/*
 * Subclasses Gson's TypeToken so getType() yields PushNotificationItems, used by
 * checkPushNotifications to parse the message request.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.PushNotificationItems;

final class PushNotificationItemsType extends TypeToken<PushNotificationItems> {
	final GCWakefulService wakefulService;

	PushNotificationItemsType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

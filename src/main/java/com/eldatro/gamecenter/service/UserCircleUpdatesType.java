/*
 * Captures the full generic type Map<Long, Boolean> at runtime, which a plain class literal cannot
 * express.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UserCircleUpdatesType extends TypeToken<Map<Long, Boolean>> {
	final GCWakefulService wakefulService;
	UserCircleUpdatesType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

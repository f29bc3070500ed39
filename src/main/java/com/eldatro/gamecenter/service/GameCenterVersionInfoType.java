/*
 * Subclasses Gson's TypeToken so getType() yields GameCenterVersionInfo, the type startReqGCInfo
 * parses the update-check response into.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;

final class GameCenterVersionInfoType extends TypeToken<GameCenterVersionInfo> {
	final GCWakefulService wakefulService;
	GameCenterVersionInfoType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

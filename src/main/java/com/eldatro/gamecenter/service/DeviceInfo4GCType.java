/*
 * Subclasses Gson's TypeToken so getType() yields DeviceInfo4GC, the type reportDeviceInfo parses
 * its POST reply into.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.DeviceInfo4GC;

final class DeviceInfo4GCType extends TypeToken<DeviceInfo4GC> {
	final GCWakefulService wakefulService;
	DeviceInfo4GCType(GCWakefulService service) {
		super();
		this.wakefulService = service;
	}
}

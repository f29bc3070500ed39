/*
 * TypeToken for String, used by SwitchLoginService to read the sign-out PUT response.
 */
package com.eldatro.gamecenter.service;

import com.google.gson.reflect.TypeToken;

final class SignOutResponseType extends TypeToken<String> {
	final SwitchLoginService switchService;

	SignOutResponseType(SwitchLoginService service) {
		super();
		this.switchService = service;
	}
}

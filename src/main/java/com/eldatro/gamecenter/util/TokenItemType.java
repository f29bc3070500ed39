/*
 * Gson type token for TokenItem, built with a reference to the requesting thread.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.TokenItem;

final class TokenItemType extends TypeToken<TokenItem>{
	final TokenRequestThread tokenRequestThread;
	TokenItemType(TokenRequestThread tokenRequestThread) {
		this.tokenRequestThread = tokenRequestThread;
	}
}

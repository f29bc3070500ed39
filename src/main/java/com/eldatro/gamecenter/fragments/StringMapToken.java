/*
 * Gson type token for Map<String, String>, built with the ContentRightFragment it keeps.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapToken extends TypeToken<Map<String, String>> {
	StringMapToken(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;
}

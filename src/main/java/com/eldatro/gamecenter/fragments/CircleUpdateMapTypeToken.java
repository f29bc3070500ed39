/*
 * Gson TypeToken subclass whose getType() yields Map<String, Boolean>, so JSON can be parsed into
 * that map.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CircleUpdateMapTypeToken extends TypeToken<Map<String, Boolean>>{
	final CircleRightFragment owner;
	
	CircleUpdateMapTypeToken(CircleRightFragment owner) {
		this.owner = owner;
	}
}

/*
 * Gson TypeToken that captures the generic type List<Boolean> for parsing a response into a list
 * of booleans.
 */
package com.eldatro.gamecenter.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BooleanListTypeToken extends TypeToken<List<Boolean>> {

	final CircleThreadListAdapter adapter;

	BooleanListTypeToken(CircleThreadListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

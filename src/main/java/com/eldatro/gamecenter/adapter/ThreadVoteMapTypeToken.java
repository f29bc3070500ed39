/*
 * Gson TypeToken that captures Map<String, Boolean>, the same type ThreadVoteResponseHandler
 * receives.
 */
package com.eldatro.gamecenter.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ThreadVoteMapTypeToken extends TypeToken<Map<String, Boolean>> {

	final CircleThreadListAdapter adapter;

	ThreadVoteMapTypeToken(CircleThreadListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

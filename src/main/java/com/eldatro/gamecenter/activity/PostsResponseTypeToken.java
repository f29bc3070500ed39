/*
 * Gson type token for PostsResponse, used by PostReplyResponseHandler to decode a successful reply
 * body.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.PostsResponse;

final class PostsResponseTypeToken extends TypeToken<PostsResponse> {
	PostsResponseTypeToken(PostReplyResponseHandler handler) {
		this.handler = handler;
	}

	private final PostReplyResponseHandler handler;
}

package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.LOG;

import java.lang.reflect.Type;

/**
 * Gson handler for screens: a parsed non-null body goes to onJsonSucessMessage, a failure is only
 * logged. onStart and onFinish run around the request.
 */
public abstract class UIJsonHttpResponseHandler<T> extends GsonHttpResponseHandler<T> {
	private static final LOG logger = LOG.get(UIJsonHttpResponseHandler.class);

	public UIJsonHttpResponseHandler(Type type) {
		super(type);
	}

	public abstract void onJsonSucessMessage(T object);

	@Override
	public void onSuccess(T response) {
		if (response != null) {
			onJsonSucessMessage(response);
		}
	}

	@Override
	public void onFailure(Throwable e, T response) {
		logger.e(e, "request failed");
	}
}

package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.util.LOG;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a JSON object body to onJsonSucessMessage; a failure or a body that is no JSON object is
 * only logged. onStart and onFinish run around the request.
 */
public abstract class UIBaseJsonHttpResponseHandler extends AsyncHttpResponseHandler<String> {
	private static final LOG logger = LOG.get(UIBaseJsonHttpResponseHandler.class);

	public abstract void onJsonSucessMessage(JSONObject response);

	public void onFinish() {
	}

	@Override
	public void onSuccess(String response) {
		if (response == null) {
			return;
		}
		try {
			onJsonSucessMessage(new JSONObject(response));
		} catch (JSONException e) {
			logger.e(e, "not a JSON object");
		}
	}

	@Override
	protected void onFailure(Throwable error) {
		logger.e(error, "request failed");
	}

	@Override
	public void onEnd() {
		onFinish();
	}
}

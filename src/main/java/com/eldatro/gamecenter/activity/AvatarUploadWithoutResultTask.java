/*
 * Finishes an avatar upload off the UI thread, as AvatarUploadTask does. It waits on the HTTP
 * future, turns a 200 response into a User and any other response into its body, then toasts the
 * outcome, stores a successful profile app-wide and always refreshes the avatar. Unlike that task,
 * it never sets a bit in the activity's resultCode.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.response.HttpResponse;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

final class AvatarUploadWithoutResultTask extends AsyncTask<Void, Void, Object> {
	final MyProfilActivity activity;
	final HTTPClient.FutureResponse response;
	final HTTPClient client;

	AvatarUploadWithoutResultTask(MyProfilActivity activity,
			HTTPClient.FutureResponse response, HTTPClient client) {
		this.activity = activity;
		this.response = response;
		this.client = client;
	}

	/**
	 * Returns a User for status 200, the body text for any other status, or null when the wait or
	 * the JSON parse throws. Any exception is silently dropped.
	 */
	private Object parseResponse() {
		try {
			HttpResponse resp = (HttpResponse) response.getFuture().get();
			try {
				if (resp.getStatus() == 200) {
					return GsonHttpResponseHandler.getDefaultGson().fromJson(
							resp.getBodyString(), User.class);
				}
				return resp.getBodyString();
			} finally {
				// Releases the task on both the return path and the exception path.
				client.consumeTask(response.getTaskId());
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return parseResponse();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		try {
			if (obj != null) {
				// Only a non-empty body containing INVALID_AVATAR gets its own toast. Other error
				// bodies show nothing.
				if ((obj instanceof String)) {
					String str = (String) obj;
					if ((!StringUtil.isEmptyOrNull(str))
							&& (str.contains("INVALID_AVATAR"))) {
						Toast.makeText(activity,
								activity.getString(R.string.toast_invalid_avatar),
								Toast.LENGTH_LONG).show();
					}
				} else if ((obj instanceof User)) {
					// resultCode stays untouched here, so any later setResult call carries no
					// avatar bit.
					activity.userProfile = (User) obj;
					AppContent.getInstance().setProfile(activity.userProfile,
							true);
					Toast.makeText(activity,
							activity.getString(R.string.toast_operate_succeed),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.toast_operate_failed),
						Toast.LENGTH_LONG).show();
			}
		} finally {
			activity.refreshAvatar();
			client.consumeTask(response.getTaskId());
		}
	}
}

/*
 * Finishes an avatar upload without blocking the UI thread. doInBackground waits on the pending
 * HTTP future and turns the response into a User or an error body. onPostExecute then reports the
 * outcome on MyProfilActivity. On success the profile is stored app-wide and bit 4 is set in the
 * activity's resultCode. The avatar view is refreshed whatever the outcome.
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

final class AvatarUploadTask extends AsyncTask<Void, Void, Object> {
	final MyProfilActivity activity;
	final HTTPClient.FutureResponse response;
	final HTTPClient client;

	AvatarUploadTask(MyProfilActivity activity,
			HTTPClient.FutureResponse response, HTTPClient client) {
		this.activity = activity;
		this.response = response;
		this.client = client;
	}

	/**
	 * Returns a User for status 200, the raw body for any other status, or null if waiting or
	 * parsing throws. The exception is swallowed, so the caller sees only null and shows the
	 * failure toast.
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
				// Releases the task whether parsing returned or threw.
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
				// A non-200 body shows a toast only when it contains INVALID_AVATAR. Any other
				// error body ends with only the avatar refresh.
				if ((obj instanceof String)) {
					String str = (String) obj;
					if ((!StringUtil.isEmptyOrNull(str))
							&& (str.contains("INVALID_AVATAR"))) {
						Toast.makeText(activity,
								activity.getString(R.string.toast_invalid_avatar),
								Toast.LENGTH_LONG).show();
					}
				} else if ((obj instanceof User)) {
					// resultCode works as a set of bit flags shared with the other profile saves.
					// For example, name saved (1) and then avatar uploaded (4) gives 5.
					activity.resultCode |= 4;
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

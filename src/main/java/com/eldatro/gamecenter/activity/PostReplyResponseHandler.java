/*
 * Handles the server reply after a thread reply is posted from ThreadRepliesListActivity. Both
 * outcomes first send an analytics event tagged with the reply id. Failure maps the error string
 * to a toast, or to a dialog that offers to join the group. A non-empty success body is parsed as
 * a PostsResponse, which triggers a reload of the replies and clears the input. onFinish resets
 * the send button, loading indicator, keyboard and emotion panel.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.google.gson.Gson;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub.EventBuilder;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.PostsResponse;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class PostReplyResponseHandler extends
		GsonHttpResponseHandler {
	PostReplyResponseHandler(ThreadRepliesListActivity activity, Type element) {
		super(element);
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable, Object result) {
		// The failure payload is cast to String, so the base handler must pass the error code text
		// here; a null or empty code gets the generic action-error toast.
		String res = (String) result;
		new EventBuilder("p.c.srrf",
				1).gameId(String.valueOf(this.activity.replyId)).desc("s")
				.send();
		if (StringUtil.isEmptyOrNull(res)) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.group_action_error));
			return;
		}
		// Codes are compared whole and without regard to case, unlike the contains checks in the
		// join handler, so a code wrapped in quotes would not match here.
		if (res.equalsIgnoreCase("INVALID_USERID")) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.unable_to_identify_request));
			return;
		}

		if (res.equalsIgnoreCase("EXCEED_RATE_LIMIT")) {
			ToastUtil
					.toastMessage(this.activity,
							this.activity.getString(R.string.circle_action_too_often));
			return;
		}

		if (res.equalsIgnoreCase("INVALID_GROUPID")) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.circle_invalid_music_id));
			return;
		}

		if (res.equalsIgnoreCase("INVALID_SCREEN")) {
			ToastUtil
					.toastMessage(this.activity, this.activity.getString(R.string.map_invalid_screen_name));
			return;
		}

		if (res.equalsIgnoreCase("TIMEOUT")) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.tips_check_network_connection));
			return;
		}

		if (res.equalsIgnoreCase("USER_DISABLED")) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.action_not_allowed));
			return;
		}
		if (res.equalsIgnoreCase("NO_PERMISSION")) {
			// NO_PERMISSION shows a dialog instead of a toast, and its button joins the group
			// through RetryClickListener, which then sends the reply again.
			DialogUtil.showMessageByDialog(this.activity, null,
					this.activity.getString(R.string.tips_explain_session_expire),
					new RetryClickListener(this), null);
			return;
		} else {
			// Any code not listed above gets the generic comment-error toast.
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.comment_error));
		}
	}

	@Override
	public void onSuccess(Object result) {
		String content = (String) result;
		new EventBuilder("p.c.srrs",
				1).gameId(String.valueOf(this.activity.replyId)).desc("s")
				.send();
		// An empty success body shows no toast and leaves the input text in place.
		if (!StringUtil.isEmptyOrNull(content)) {
			ToastUtil.toastMessage(this.activity,
					this.activity.getString(R.string.comment_success));
			try {
				Gson gson = new Gson();
				// If parsing fails, the error is only logged: the success toast has already been
				// shown, but the text box is not cleared.
				PostsResponse response = gson.fromJson(content, new PostsResponseTypeToken(this).getType());
				// A null parse result, for example from a JSON null, skips the reload but still
				// clears the text.
				if (response != null) {
					this.activity.loadReply();
					this.activity.reload();
				}
				this.activity.contentEdit.setText("");
			} catch (Exception e) {
				GPlusLogUtil.w("", new StringBuilder("content: ")
						.append(content).append(" translate error").toString());
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Re-enabling the button here brings it back after success and failure alike.
		this.activity.sendButton.setEnabled(true);
		this.activity.hideLoading();
		ImeUtil.hideIme(this.activity);
		((View) this.activity.emotionPager.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Package-visible so that RetryClickListener can reach the activity.
	 */
	final ThreadRepliesListActivity activity;
}

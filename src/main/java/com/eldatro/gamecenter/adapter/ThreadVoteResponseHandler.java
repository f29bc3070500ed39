/*
 * Applies the server's reply to a like vote. On success, and only while the like-count view's tag
 * still holds this thread's id, the count text and the voted background are refreshed, then
 * CircleThreadListAdapter.updateLikeState runs. Failures show a vote-failed toast.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class ThreadVoteResponseHandler extends GsonHttpResponseHandler<Map<String, Boolean>> {

	final CircleThreadListAdapter adapter;
	final TextView likeCountView;
	final Thread thread;

	ThreadVoteResponseHandler(CircleThreadListAdapter adapter, Type type, TextView likeCountView, Thread thread) {
		super(type, null);
		this.adapter = adapter;
		this.likeCountView = likeCountView;
		this.thread = thread;
	}

	@Override
	public void onFailure(Throwable error, Map<String, Boolean> response) {
		Toast.makeText(adapter.activity, R.string.vote_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Map<String, Boolean> response) {
		// The view may have been recycled for another thread meanwhile
		if ((this.likeCountView.getTag() == null) || (((Long) this.likeCountView.getTag()).longValue() != this.thread.getThread_id()))
			return;
		if (response != null) {
			// A non-null reply must contain "voted_before", because a missing key would unbox
			// null. For example, false with like_count 4 shows 5, while true leaves 4.
			if (!response.get("voted_before").booleanValue()) {
				Thread likedThread = this.thread;
				likedThread.like_count += 1;
			}
			this.thread.bLiked = Boolean.valueOf(true);
		}
		// With a null reply the view still gets the count and background, but bLiked and
		// like_count keep their old values.
		this.likeCountView.setText(StringUtil.formatReplyNum(this.thread.like_count));
		this.likeCountView.setBackgroundResource(R.drawable.xml_thread_vote_after);
		CircleThreadListAdapter.updateLikeState(adapter, this.thread);
	}
}

/*
 * Fills in a thread's author when the user lookup returns. The User is always stored on the
 * thread, but the views change only while the name view's tag still holds this thread's id, since
 * the row may have been reused meanwhile. Failures leave everything as it was.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.lang.reflect.Type;

final class ThreadOwnerResponseHandler extends GsonHttpResponseHandler<User> {

	final CircleThreadListAdapter adapter;
	final Thread thread;
	final TextView view;
	final PlaceHolderImageview avatar;

	ThreadOwnerResponseHandler(CircleThreadListAdapter adapter, Type uClass, Thread thread, TextView v,
			PlaceHolderImageview vv) {
		super(uClass);
		this.adapter = adapter;
		this.thread = thread;
		this.view = v;
		this.avatar = vv;
	}

	@Override
	public void onSuccess(User u) {
		this.thread.owner = u;
		// The view may have been recycled for another thread meanwhile
		if ((view.getTag() == null) || (((Long) view.getTag()).longValue() != this.thread.thread_id)) {
			return;
		}
		// The default circle image goes in first when the avatar's tag is not the owner's smaller
		// avatar URL, so a different user's picture is not left showing.
		if ((this.avatar.getTag() == null)
				|| (!this.avatar.getTag().equals(this.thread.owner.getAvatarSmaller()))) {
			this.avatar.setImageResource(R.drawable.default_circle_2);
		}

		view.setText(u.getName());
		this.avatar.setAvatar(u);
	}

	@Override
	public void onFailure(Throwable error, User response) {
	}
}

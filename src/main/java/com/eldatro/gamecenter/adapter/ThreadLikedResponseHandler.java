/*
 * Receives one boolean per thread saying whether it is liked, and copies each value into bLiked of
 * the thread at the same index before refreshing the adapter. A null or empty reply changes
 * nothing, and a failure is only logged.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.List;

final class ThreadLikedResponseHandler extends GsonHttpResponseHandler<List<Boolean>> {

	final CircleThreadListAdapter adapter;
	final List<Thread> threads;

	ThreadLikedResponseHandler(CircleThreadListAdapter adapter, Type type, List<Thread> ts) {
		super(type);
		this.adapter = adapter;
		this.threads = ts;
	}

	@Override
	public void onFailure(Throwable error, List<Boolean> pojo) {
		GPlusLogUtil.e("CircleThreadListAdapter", "getIsMyLikedTheseThreads---error");
	}

	@Override
	public void onSuccess(List<Boolean> pojo) {
		if (pojo != null && !pojo.isEmpty()) {
			// Position i of the reply belongs to thread i. For example, [true, false] marks the
			// first thread liked and the second not.
			for (int i = 0; i < pojo.size(); i++) {
				this.threads.get(i).bLiked = ((Boolean) pojo.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}
}

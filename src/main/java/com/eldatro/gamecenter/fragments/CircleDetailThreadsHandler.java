/*
 * Receives the parsed response for a circle's detail threads and hands it to CircleDetailFragment.
 * A failure calls finishLoadData(false) and logs. A success casts the result to Threads, calls
 * finishLoadData(true) and then bindData. When built with showProgress true, onFinish closes the
 * fragment's pull-down header with the last-update label followed by the current time.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 圈子详情主页请求回调
 * 
 */
final class CircleDetailThreadsHandler extends GsonHttpResponseHandler {
	final CircleDetailFragment fragment;
	final boolean showProgress;
	CircleDetailThreadsHandler(CircleDetailFragment cdf, Type type, boolean sp) {
		super(type);
        this.fragment = cdf;
        this.showProgress = sp;
	}

	@Override
	public void onFailure(Throwable error, Object errorResponse) {
		fragment.finishLoadData(false);
		GPlusLogUtil.e("CircleDetailFragment", "no found!");
	}

	@Override
	public void onSuccess(Object res) {
		Threads threads = (Threads) res;
		fragment.finishLoadData(true);
		fragment.bindData(threads);
	}

	@Override
	public void onFinish() {
		if (showProgress) {
			fragment.pullDownView.endUpdate(AppContent.getInstance()
					.getString(R.string.last_update_time)
					+ StringUtil.millToShortDate(new Date().getTime()));
		}
	}
}

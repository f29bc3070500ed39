/*
 * When run, ends the pull-down update of the fragment's pullDownView, labelled with the
 * last-update string and the current time in short-date form, the same text
 * CircleDetailThreadsHandler.onFinish builds.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.Date;

/**
 * 圈子详情主页更新时间Runable
 * 
 */
final  class CircleDetailUpdateTimeRunnable implements Runnable{
	final CircleDetailFragment fragment;
    CircleDetailUpdateTimeRunnable(CircleDetailFragment cdf) {
        this.fragment = cdf;
    }

	@Override
	public void run() {
		fragment.pullDownView.endUpdate(AppContent.getInstance()
				.getString(R.string.last_update_time)
				+ StringUtil
				.millToShortDate(new Date().getTime()));
	}
}

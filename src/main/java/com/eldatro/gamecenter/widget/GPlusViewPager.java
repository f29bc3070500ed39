/*
 * A ViewPager whose paging interception can be turned off so child views get every horizontal
 * swipe.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GPlusViewPager extends ViewPager {

	private boolean intercepter = true;

	public GPlusViewPager(Context context) {
		super(context);
	}

	public GPlusViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @return the intercepter
	 */
	public boolean isIntercepter() {
		return intercepter;
	}

	/**
	 * @param intercepter
	 *            the intercepter to set
	 */
	public void setIntercepter(boolean intercepter) {
		this.intercepter = intercepter;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			// When the flag is false, false is returned without asking ViewPager, so swipes never
			// page.
			return intercepter ? super.onInterceptTouchEvent(event) : intercepter;
		}catch (ArrayIndexOutOfBoundsException e) {
			// An index error raised inside ViewPager's interception is swallowed and the gesture
			// is claimed instead of crashing.
			return true;
		}
	}
}

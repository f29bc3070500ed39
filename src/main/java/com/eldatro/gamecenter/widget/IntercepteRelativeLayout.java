/*
 * A RelativeLayout that can be told to claim every touch gesture from its children.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class IntercepteRelativeLayout extends RelativeLayout {
	private boolean intercepte  ;
	
	public IntercepteRelativeLayout(Context context) {
		super(context);
	}

	public IntercepteRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IntercepteRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the flag is true all events are intercepted; when false RelativeLayout's default
		// decision applies.
		return intercepte ? intercepte : super.onInterceptTouchEvent(ev);
	}

	/**
	 * @return the intercepte
	 */
	public boolean isIntercepte() {
		return intercepte;
	}

	/**
	 * @param intercepte the intercepte to set
	 */
	public void setIntercepte(boolean intercepte) {
		this.intercepte = intercepte;
	}
}

/*
 * A LinearLayout base that keeps the Context it was built with and can be switched to take every
 * touch gesture away from its children.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 统一Base类，扩展基类
 * 
 */
public class GCLinearLayout extends LinearLayout {
	protected float scalX, scalY, density;
	protected int width, height;
	// 统一的Context
	protected Context context;
	/**
	 * False by default, so children get their touch events until enableHandleChildViewsEvent(true)
	 * is called.
	 */
	private boolean handleChildViewsEvent;

	public GCLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public GCLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void enableHandleChildViewsEvent(boolean handle) {
		handleChildViewsEvent = handle;
	}

	/**
	 * 启用处理当前View的子View的Touch事件的话，拦截子View的Touch事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning the flag for every event means, when true, even the down event is claimed and
		// this layout's onTouchEvent handles the gesture.
		return handleChildViewsEvent;
	}
}

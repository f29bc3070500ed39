/*
 * A ListView that skips intercepting touches landing on registered views. When detector is on, it
 * intercepts only when ListView's own interception and a GestureDetector built with
 * MyListGestureListener both say yes. The ignored views are matched against the raw screen
 * coordinates of the touch.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyListView extends ListView{
	private GestureDetector gestureDetector;
	public boolean detector = true; //是否需要开启滑动手势检测
	private List<View> ignoredViews = new ArrayList<View>();

	public MyListView(Context context) {
		super(context);
		initGestureDetector();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetector();
	}

	private void initGestureDetector() {
		// Built once per constructor, so every constructor path has a detector before the first
		// touch.
		gestureDetector = new GestureDetector(new MyListGestureListener(this));
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Check if the touch event occurred on any of the ignored views
		Rect viewRect = new Rect();
		int[] location = new int[2];
		
		boolean shouldIgnore = false;
		
		// Each view's on-screen bounds are rebuilt from getLocationOnScreen and its size for every
		// event; the first view that contains the touch stops the search.
		for (View ignoredView : ignoredViews) {
			ignoredView.getLocationOnScreen(location);
			viewRect.left = location[0];
			viewRect.top = location[1];
			viewRect.right = viewRect.left + ignoredView.getWidth();
			viewRect.bottom = viewRect.top + ignoredView.getHeight();
			
			if (viewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				shouldIgnore = true;
				break;
			}
		}
		
		boolean onTouchEvent = false;
		if (!shouldIgnore) {
			if (detector) {
				// Both calls run before the results are combined, so the gesture detector sees
				// every event even when super declines.
				boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent2: " + onInterceptTouchEvent);
				
				boolean onTouchEventApplied = gestureDetector.onTouchEvent(ev);
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent3: " + onTouchEventApplied);
				
				onTouchEvent = (onInterceptTouchEvent && onTouchEventApplied);
				GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent4: " + onTouchEvent);
			} else {
				onTouchEvent = super.onInterceptTouchEvent(ev);
			}

			GPlusLogUtil.d(MyListView.class.getSimpleName(), "onInterceptTouchEvent: " + onTouchEvent);
		}
		// False means the children keep the event; a touch on an ignored view always yields false.
		return onTouchEvent;
	}
	
	public void addIgnoredView(View v) {
		// Duplicates are skipped, so one removeIgnoredView undoes one add.
		if (!ignoredViews.contains(v)) {
			ignoredViews.add(v);
		}
	}
	
	public void removeIgnoredView(View v) {
		ignoredViews.remove(v);
	}
	
	public void clearIgnoredViews() {
		ignoredViews.clear();
	}

}

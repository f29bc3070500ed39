package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that neither scrolls nor intercepts for touches landing on registered views.
 */
public class MyScrollView extends ScrollView {

	private List<View> ignoredViews = new ArrayList<View>();

	public MyScrollView(Context context) {
		super(context);

	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Don't do anything with touches that occurred on any of the ignored
		// views
		boolean ignored = isTouchOnIgnoredView(ev);
		if (ignored) {
			// Always false here: the event is neither handled nor intercepted, so it passes on.
			return !ignored;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Don't do anything with touches that occurred on any of the ignored
		// views
		boolean ignored = isTouchOnIgnoredView(ev);
		if (ignored) {
			return !ignored;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void addIgnoredView(View v) {
		// Duplicates are skipped; removing an absent view does nothing.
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

	/**
	 * Checks if a touch event occurred on one of the ignored views
	 * 
	 * @param ev
	 *            - the motion event to check
	 * @return true if the event occurred on an ignored view, false otherwise
	 */
	private boolean isTouchOnIgnoredView(MotionEvent ev) {
		// Check if the touch event occurred on any of the ignored views
		Rect viewRect = new Rect();
		int[] location = new int[2];

		boolean shouldIgnore = false;

		for (View ignoredView : ignoredViews) {
			// location is reused for each view. The rect uses the current screen position and
			// size, so a zero-size view never matches.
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

		return shouldIgnore;
	}
}

package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh container. Its children from the layout are pulled down when the gesture
 * starts with them scrolled to the top; released past the header height, the header stays with a
 * spinner and the UpdateHandle is told to update until endUpdate is called.
 */
public class PullDownView extends FrameLayout {

	public interface UpdateHandle {
		void onUpdate();
	}

	boolean autoScrolling;
	private UpdateHandle updateHandle;
	private final LinearLayout header;
	private final ProgressBar progressBar;
	private final TextView updateText;
	private final PullDownScroller scroller;
	private final int touchSlop;
	private int pullOffset;
	private boolean updating;
	private float lastY;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new PullDownScroller(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		updateText = new TextView(context);
		updateText.setPadding(padding, 0, 0, 0);
		header.addView(progressBar);
		header.addView(updateText);
		// Index 0; the children of the layout come after it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		updateView();
	}

	public void setUpdateHandle(UpdateHandle updateHandle) {
		this.updateHandle = updateHandle;
	}

	/**
	 * Ends an update: the text goes into the header and the content slides back up.
	 */
	public void endUpdate(String text) {
		updating = false;
		updateText.setText(text);
		if (pullOffset > 0) {
			scroller.startScrolling(pullOffset);
		}
		post(new PullDownRunnable(this));
	}

	/**
	 * Moves the content up by distance pixels (down when negative), never above its resting place.
	 */
	void PullToXY(int distance) {
		pullOffset = Math.max(0, pullOffset - distance);
	}

	void updateView() {
		header.setTranslationY(pullOffset - header.getHeight());
		header.setVisibility(pullOffset > 0 ? VISIBLE : INVISIBLE);
		progressBar.setVisibility(updating ? VISIBLE : GONE);
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(pullOffset);
		}
	}

	/**
	 * PullDownScroller re-posts itself for each step; posting on the next display frame lets
	 * time pass between the steps.
	 */
	@Override
	public boolean post(Runnable action) {
		postOnAnimation(action);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateView();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (autoScrolling) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - lastY > touchSlop) {
			for (int i = 1; i < getChildCount(); i++) {
				if (canScrollUp(getChildAt(i))) {
					return false;
				}
			}
			lastY = ev.getY();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return !autoScrolling;
		case MotionEvent.ACTION_MOVE:
			// The content follows the finger at half its speed.
			int distance = (int) ((lastY - ev.getY()) / 2);
			lastY -= distance * 2;
			PullToXY(distance);
			updateView();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		default:
			break;
		}
		return true;
	}

	private void release() {
		int headerHeight = header.getHeight();
		boolean startUpdate = !updating && pullOffset >= headerHeight && headerHeight > 0;
		if (startUpdate) {
			updating = true;
		}
		int target = updating ? headerHeight : 0;
		if (pullOffset != target) {
			scroller.startScrolling(pullOffset - target);
		}
		updateView();
		if (startUpdate && updateHandle != null) {
			updateHandle.onUpdate();
		}
	}

	private static boolean canScrollUp(View view) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}

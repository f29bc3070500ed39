package com.eldatro.gamecenter.widget.slidingmenu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Content pane over a menu pane and an optional secondary menu pane. Showing a menu moves the
 * content aside until only behindOffset pixels of it stay in view; a tap on that strip or a
 * horizontal swipe brings the content back.
 * Modes: 0 menu on the left, 1 menu on the right, 2 menu on the left and secondary menu on the
 * right. Touch modes above the content: 0 swipes start near an edge, 1 anywhere, 2 never.
 */
public class SlidingMenu extends FrameLayout {
	private static final int RIGHT = 1;
	private static final int LEFT_RIGHT = 2;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_NONE = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryMenuFrame;
	private final FrameLayout contentFrame;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int touchSlop;
	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	/** 0 content, 1 menu, 2 secondary menu. */
	private int showing;
	private boolean tracking;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menuFrame = new FrameLayout(context);
		secondaryMenuFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		// Added last, the content lies above both menus.
		addView(menuFrame);
		addView(secondaryMenuFrame);
		addView(contentFrame);
		layoutPanes();
	}

	public void setContent(int layoutId) {
		inflateInto(contentFrame, layoutId);
	}

	public void setMenu(int layoutId) {
		inflateInto(menuFrame, layoutId);
	}

	public void setSecondaryMenu(int layoutId) {
		inflateInto(secondaryMenuFrame, layoutId);
	}

	private void inflateInto(FrameLayout frame, int layoutId) {
		frame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, frame, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutPanes();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		layoutPanes();
	}

	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}

	public void showMenu() {
		show(1);
	}

	public void showSecondaryMenu() {
		show(2);
	}

	public void showContent() {
		show(0);
	}

	public void showContent(boolean animate) {
		show(0);
	}

	public boolean isMenuShowing() {
		return showing != 0;
	}

	private boolean isMenuOnLeft() {
		return mode != RIGHT;
	}

	/** Each menu pane is as wide as the view less behindOffset, on its own side. */
	private void layoutPanes() {
		setPaneSide(menuFrame, isMenuOnLeft());
		setPaneSide(secondaryMenuFrame, false);
		applyShowing();
	}

	private void setPaneSide(FrameLayout pane, boolean left) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (left) {
			params.rightMargin = behindOffset;
		} else {
			params.leftMargin = behindOffset;
		}
		pane.setLayoutParams(params);
	}

	private void show(int which) {
		showing = which;
		applyShowing();
	}

	private void applyShowing() {
		menuFrame.setVisibility(showing == 1 ? VISIBLE : INVISIBLE);
		secondaryMenuFrame.setVisibility(showing == 2 ? VISIBLE : INVISIBLE);
		int shift = Math.max(getWidth() - behindOffset, 0);
		if (showing == 0) {
			contentFrame.setTranslationX(0);
		} else {
			contentFrame.setTranslationX(showing == 1 && isMenuOnLeft() ? shift : -shift);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyShowing();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (showing != 0) {
				// While a menu shows, touches on the content strip belong to this view.
				tracking = ev.getX() >= contentFrame.getLeft() + contentFrame.getTranslationX()
						&& ev.getX() < contentFrame.getRight() + contentFrame.getTranslationX();
				return tracking;
			}
			tracking = canStartSwipe(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			return tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return tracking;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (showing != 0) {
				showContent();
			} else if (dx > touchSlop) {
				// A swipe to the right uncovers the left pane, one to the left the right pane.
				if (isMenuOnLeft()) {
					showMenu();
				}
			} else if (dx < -touchSlop) {
				if (mode == RIGHT) {
					showMenu();
				} else if (mode == LEFT_RIGHT) {
					showSecondaryMenu();
				}
			}
			tracking = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		default:
			break;
		}
		return true;
	}

	private boolean canStartSwipe(MotionEvent ev) {
		if (touchModeAbove == TOUCHMODE_NONE) {
			return false;
		}
		int margin = getWidth() / 10;
		if (touchModeAbove == TOUCHMODE_MARGIN && ev.getX() > margin && ev.getX() < getWidth() - margin) {
			return false;
		}
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		return true;
	}
}

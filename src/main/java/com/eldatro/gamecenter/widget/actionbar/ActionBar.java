package com.eldatro.gamecenter.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Title bar with a left, a center and a right slot. Screens fill the slots with item layouts
 * and then look the item views up through the bar.
 */
public class ActionBar extends RelativeLayout {
	private LinearLayout leftActionBar;
	private LinearLayout centerActionBar;
	private LinearLayout rightActionBar;

	public ActionBar(Context context) {
		super(context);
		init();
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		leftActionBar = addSlot(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rightActionBar = addSlot(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// The center slot fills the room between the other two and centers its items.
		centerActionBar = addSlot(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.RIGHT_OF, leftActionBar.getId());
		((LayoutParams) centerActionBar.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, rightActionBar.getId());
		centerActionBar.setGravity(Gravity.CENTER);
	}

	private LinearLayout addSlot(int width, int verb, int anchor) {
		LinearLayout slot = new LinearLayout(getContext());
		slot.setId(View.generateViewId());
		slot.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(verb, anchor);
		addView(slot, params);
		return slot;
	}

	public ViewGroup getCenterActionBar() {
		return centerActionBar;
	}

	public ViewGroup getRightActionBar() {
		return rightActionBar;
	}

	public void addLeftActionItem(View item) {
		leftActionBar.addView(item);
	}

	public void addCenterActionItem(View item) {
		centerActionBar.addView(item);
	}

	public void addRightActionItem(View item) {
		rightActionBar.addView(item);
	}
}

package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pop-up menu panel of the home screen. While it shows, the operation menu view that opens it
 * (toggleView) is hidden; hiding the panel brings that view back.
 */
public class SelectMenuView extends LinearLayout {
	View toggleView;

	public SelectMenuView(Context context) {
		super(context);
	}

	public SelectMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOperationMenu(View view) {
		toggleView = view;
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void show() {
		setVisibility(View.VISIBLE);
		toggleView.setVisibility(View.GONE);
	}

	public void hide() {
		new SelectMenuHideRunnable(this).run();
	}

	/**
	 * Tells whether the screen point (x, y), in raw coordinates, lies on this panel.
	 */
	public boolean isContainxy(int x, int y) {
		int[] location = new int[2];
		getLocationOnScreen(location);
		return x >= location[0] && x < location[0] + getWidth()
				&& y >= location[1] && y < location[1] + getHeight();
	}
}

/*
 * Scroll listener that keeps the busy flag of RootAdapterV2 true while the list moves; when
 * scrolling stops, it clears the flag and refreshes the adapter. It also sets the screenshot
 * visibility on scrollingHandler when loadImageWhenScrolling is set.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.AbsListView;

final class ScreenShotScrollListener implements AbsListView.OnScrollListener {
	ScreenShotScrollListener(RootAdapterV2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			((RootAdapterV2)adapter).busy = true;
		}
		else {
			((RootAdapterV2)adapter).busy = false;
			adapter.notifyDataSetChanged();
		}
		// Screenshots are shown only while the list is scrolled to its very top
		if(adapter.loadImageWhenScrolling && adapter.scrollingHandler != null) {
			int firstItem = absListView.getFirstVisiblePosition();
			if (firstItem == 0) {
				View firstView = absListView.getChildAt(firstItem);
				// With the first visible position at 0, child index 0 is the list's first row, and
				// a top of 0 means that row is not even partly scrolled off.
				if (firstView != null && firstView.getTop() == 0) {
					adapter.scrollingHandler.showScreenShots(true);
					return;
				}
			}
			adapter.scrollingHandler.showScreenShots(false);
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int j, int k) {
		
	}

	final RootAdapterV2 adapter;

}

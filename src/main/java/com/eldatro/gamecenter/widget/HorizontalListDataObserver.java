/*
 * Keeps HorizontalListView in step with its adapter. On change, it rebuilds data state under the
 * view's monitor, reapplies the empty view, and requests redraw and layout. On invalidation, it
 * resets the view first.
 */
package com.eldatro.gamecenter.widget;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	public final void onChanged() {
		// The same lock guards mNextX updates in HorizontalListGestureListener.onScroll, so a data
		// rebuild and a scroll offset change never interleave.
		synchronized (listView) {
			listView.handleDataChanged();
		}
		listView.setEmptyView(listView.getEmptyView());
		listView.invalidate();
		listView.requestLayout();
	}

	public final void onInvalidated() {
        listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}

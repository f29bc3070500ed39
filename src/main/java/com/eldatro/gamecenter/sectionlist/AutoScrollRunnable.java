/*
 * Moves the header pager one page forward while the fragment is resumed, then re-queues
 * adapter.scrollRunnable, not itself, seven seconds later, so an older runnable hands its turn to
 * the newest one and stops.
 */
package com.eldatro.gamecenter.sectionlist;

import android.support.v4.view.ViewPager;

final class AutoScrollRunnable implements Runnable {
	final SectionListAdapter adapter;
	final ViewPager pager;

	AutoScrollRunnable(SectionListAdapter adapter, ViewPager pager) {
		this.adapter = adapter;
		this.pager = pager;
	}

	@Override
	public final void run() {
		if (adapter.fragment.isResumed()) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}

		adapter.handler.removeCallbacks(adapter.scrollRunnable);
		adapter.handler.postDelayed(adapter.scrollRunnable, 7*1000);
	}
}

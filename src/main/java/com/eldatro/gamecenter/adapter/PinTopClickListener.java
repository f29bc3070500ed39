/*
 * Binds one thread to a ThreadPinTopListAdapter so that a row click runs the adapter's static
 * togglePinTop helper for that thread; the listener holds only these two references.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.Thread;

final class PinTopClickListener implements View.OnClickListener {
	final Thread thread;

	PinTopClickListener(ThreadPinTopListAdapter adapter,Thread thread) {
		this.adapter = adapter;
		this.thread = thread;
	}

	/**
	 * Hands this row's thread to the adapter's togglePinTop.
	 */
	@Override
	public final void onClick(final View v) {
		ThreadPinTopListAdapter.togglePinTop(adapter, thread);
	}

	final ThreadPinTopListAdapter adapter;
}

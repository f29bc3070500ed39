package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.Thread;

/**
 * Handles a click on a row's pin button by passing the thread and that button to the adapter's
 * requestPinThread.
 */
final class PinThreadClickListener implements View.OnClickListener {
	final Thread thread;
	final PinThreadViewHolder holder;

	PinThreadClickListener(PinThreadListAdapter adapter,Thread thread,PinThreadViewHolder holder) {
		this.adapter = adapter;
		this.thread = thread;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		PinThreadListAdapter.requestPinThread(adapter, thread, holder.button);
	}

	final PinThreadListAdapter adapter;

}

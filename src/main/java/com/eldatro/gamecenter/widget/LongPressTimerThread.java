/*
 * One-shot timer for MulitPointTouchListener. startTimer records the start time and starts the
 * thread, and run polls until 150 ms have passed. It then sends message 1 to LongPressHandler,
 * which finishes the hosting Activity. stopTimer clears the flag and removes any pending message.
 * Thread.start may be called only once per object, so each instance supports a single start.
 */
package com.eldatro.gamecenter.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

final class LongPressTimerThread extends Thread {
	final MulitPointTouchListener touchListener;
	/**
	 * volatile, so the worker thread sees the false written by stopTimer.
	 */
	volatile boolean running = false;
	long startTime = 0L;
	Handler handler = null;

	LongPressTimerThread(MulitPointTouchListener touchLister) {
		this.touchListener = touchLister;
		this.handler = new LongPressHandler(this, Looper.getMainLooper());
	}

	public final void startTimer() {
		if (!running) {
			running = true;
			startTime = Calendar.getInstance().getTimeInMillis();
			start();
		}
	}

	public final void run() {
		super.run();
		while (running) {
			boolean isDone = false;

			// For example, with startTime S, the message goes out on the first check where now − S
			// ≥ 150.
			if (running && 150L <= Calendar.getInstance().getTimeInMillis() - this.startTime) {
				isDone = true;
			}
			if (isDone) {
				// Shares this monitor with stopTimer, so a stop cannot slip between the running
				// check and the send. If the stop comes first, no message is sent; if it comes
				// after, it removes the undelivered message.
				synchronized (this) {
					if (running) {
						running = false;
						handler.sendEmptyMessage(1);
					}
				}
			}
		}
	}

	public final void stopTimer() {
		synchronized (this) {
			this.running = false;
			handler.removeMessages(1);
		}
	}
}

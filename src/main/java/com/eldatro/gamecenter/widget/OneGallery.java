/*
 * A Gallery with flinging turned off, plus a background thread for looping playback that is
 * created through a GalleryLoopRunnable and paired with a GalleryLoopHandler. startLoopPlayback
 * starts or wakes that thread and stopLoopPlayback clears loopRunning. The touched flag and the
 * last MotionEvent are exposed for the loop to read, and onTouchPauseFinished resets the flag.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

/**
 * 用来实现前后来回循环
 * 
 */
public class OneGallery extends Gallery {

	protected static final String TAG = "OneGallery";
	private Runnable loopRunnable;
	private Thread loopThread;
	Handler handler;

	private MotionEvent motionEvent;
	private final long loopInterval = 10 * 1000;
	boolean loopRunning = false;
	public OneGallery(Context context) {
		super(context);
		initView();
	}

	public OneGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OneGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setHorizontalFadingEdgeEnabled(false);
		setSpacing(0);
		loopRunnable = new GalleryLoopRunnable(this);
		handler = new GalleryLoopHandler(this);
	}

	/**
	 * The thread is created lazily at one step below normal priority and reused until it is
	 * cleared.
	 */
	private Thread getLoopThread() {
		if (loopThread == null) {
			loopThread = new Thread(loopRunnable);
			loopThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return loopThread;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false means a swipe does not start a fling here.
		return false;
	}

	boolean touched = false;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Keeps the latest event for getMotionEvent; touched stays true until the loop's pause ends.
		setMotionEvent(e);
		if (touched == false) {
			touched = true;
		}
		return super.onTouchEvent(e);
	}

	// Called by the loop after its longer wait following a touch
	void onTouchPauseFinished() {
		touched = false;
	}

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	public void setMotionEvent(MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}

	public void startLoopPlayback() {
		try {
			// The action depends on the thread's state. A NEW thread is started, and a TERMINATED
			// one is replaced, since a Java thread cannot be started twice. A waiting one is woken
			// through notify on loopRunnable's monitor. For RUNNABLE or BLOCKED, nothing changes,
			// not even loopRunning.
			Thread.State ts = getLoopThread().getState();
			if (ts == Thread.State.NEW) {
				loopRunning = true;
				getLoopThread().start();
			} else if (ts == Thread.State.TERMINATED) {
				loopThread = null;
				loopRunning = true;
				getLoopThread().start();
			} else if (ts == Thread.State.WAITING
					|| ts == Thread.State.TIMED_WAITING) {
				loopRunning = true;
				synchronized (loopRunnable) {
					loopRunnable.notify();
				}
			}
		} catch (Exception e) {
			// Any failure discards the thread, and the block below then creates and starts a fresh
			// one.
			loopThread = null;
		}
		if (loopThread == null) {
			if (getLoopThread().getState() == Thread.State.NEW) {
				loopRunning = true;
				getLoopThread().start();
			}
		}
	}

	public void stopLoopPlayback() {
		GPlusLogUtil.w(TAG, "handdler message. stopLoop ..", "  " ,Calendar.getInstance().getTimeInMillis() );
		// This only clears the flag; the loop has to read loopRunning to stop.
		loopRunning = false;
	}
}

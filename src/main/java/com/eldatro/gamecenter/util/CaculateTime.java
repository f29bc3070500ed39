package com.eldatro.gamecenter.util;

import android.os.SystemClock;
import android.view.ViewConfiguration;

/**
 * Long-press timer: caculate() starts it, cancleCaculate() stops it, and isLongClick() tells
 * whether it has been running for the system long-press timeout.
 */
public class CaculateTime {
	private long startTime = -1;

	public void caculate() {
		startTime = SystemClock.uptimeMillis();
	}

	public void cancleCaculate() {
		startTime = -1;
	}

	public boolean isLongClick() {
		return startTime >= 0 && SystemClock.uptimeMillis() - startTime >= ViewConfiguration.getLongPressTimeout();
	}
}

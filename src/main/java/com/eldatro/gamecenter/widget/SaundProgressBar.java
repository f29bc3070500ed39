package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Download progress bar of the game detail screen.
 */
public class SaundProgressBar extends ProgressBar {

	public SaundProgressBar(Context context) {
		super(context);
	}

	public SaundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

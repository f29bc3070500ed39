/*
 * Closes MyCirclesManagerActivity when the attached view is tapped, and does nothing else.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class CirclesCloseClickListener implements View.OnClickListener {
	final MyCirclesManagerActivity activity;

	CirclesCloseClickListener(MyCirclesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}

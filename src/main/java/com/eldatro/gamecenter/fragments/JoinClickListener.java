/*
 * Join button handler that calls joinCircle on the fragment held by its JoinStatusHandler.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

final class JoinClickListener implements View.OnClickListener {
	JoinClickListener(final JoinStatusHandler h0) {
		handler = h0;
	}

	final JoinStatusHandler handler;

	@Override
	public final void onClick(View view0) {
		handler.fragment.joinCircle();
	}
}

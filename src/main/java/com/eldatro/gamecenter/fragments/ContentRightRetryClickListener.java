package com.eldatro.gamecenter.fragments;

import android.view.View;

/**
 * Retry click; makes the same showIntegralPage call as ContentRightClickListener.
 */
final class ContentRightRetryClickListener implements View.OnClickListener {
	ContentRightRetryClickListener(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onClick(View view) {
		fragment.showIntegralPage();
	}
}

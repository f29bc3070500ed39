package com.eldatro.gamecenter.fragments;

import android.view.View;

/**
 * Runs showIntegralPage on the fragment, the same call the retry listener makes.
 */
final class ContentRightClickListener implements View.OnClickListener {
	ContentRightClickListener(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onClick(View view0) {
		fragment.showIntegralPage();
	}
}

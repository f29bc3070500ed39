package com.eldatro.gamecenter.fragments;

import android.view.View;

/**
 * Runs access$700 on the fragment, the same call the retry listener makes.
 */
final class ContentRightClickListener implements View.OnClickListener {
	ContentRightClickListener(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onClick(View view0) {
		ContentRightFragment.access$700(fragment);
	}
}

package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;

final class ImageUrlClickListener implements View.OnClickListener {
	final String url;

	ImageUrlClickListener(String url) {
		this.url = url;
	}

	/**
	 * Opens BrowseBigImagesActivity with a one-element "imageUrlArray" holding this URL, from the
	 * tapped view's activity. Empty or null URLs are ignored.
	 */
	@Override
	public final void onClick(final View v) {
		if (!StringUtil.isEmptyOrNull(url)) {
			final String[] urlArray = new String[1];
			urlArray[0] = url;
			final Bundle bundle = new Bundle();
			bundle.putStringArray("imageUrlArray", urlArray);
			IntentUtil.redirectToNext(v.getContext(), BrowseBigImagesActivity.class, bundle);
		}
		
	}
}

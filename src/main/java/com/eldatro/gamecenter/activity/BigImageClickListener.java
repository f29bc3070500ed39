package com.eldatro.gamecenter.activity;

import android.view.View;

final class BigImageClickListener implements View.OnClickListener {
    public final void onClick(View v) {
    	// The shown image is saved (pages repeat the URLs), and a false return shows the download
    	// failure toast.
    	String[] urls = this.activity.imageUrls;
    	if(!BrowseBigImagesActivity.saveImageToGallery(urls[this.activity.viewPager.getCurrentItem() % urls.length])) {
    		this.activity.showDownloadFailedToast();
    	}
    }

    BigImageClickListener(BrowseBigImagesActivity activity) {
		this.activity = activity;
	}

	private final BrowseBigImagesActivity activity;
	
}

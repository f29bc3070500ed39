package com.eldatro.gamecenter.activity;

import android.view.View;

final class BigImageClickListener implements View.OnClickListener {
    public final void onClick(View v) {
    	// Only the first image URL is saved, and a false return shows the download failure toast.
    	if(!BrowseBigImagesActivity.saveImageToGallery(this.activity.imageUrls[0])) {
    		this.activity.showDownloadFailedToast();
    	}
    }

    BigImageClickListener(BrowseBigImagesActivity activity) {
		this.activity = activity;
	}

	private final BrowseBigImagesActivity activity;
	
}

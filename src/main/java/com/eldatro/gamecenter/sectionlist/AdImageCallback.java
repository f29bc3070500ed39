/*
 * Finishes the header ad once its bitmap has loaded. It shows the bitmap and sizes the handler's
 * image view to the screen width, with a height that keeps the bitmap's aspect ratio. It then
 * makes the view visible. A null bitmap changes nothing, so the view stays hidden as getView left
 * it.
 */
package com.eldatro.gamecenter.sectionlist;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.UiUtil;

final class AdImageCallback implements ImageLoader.ImageCallbak {
	final AdsResponseHandler responseHandler;

	AdImageCallback(AdsResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public final void setResource(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			
			final SectionListAdapter adapter = this.responseHandler.adapter;
			final ImageView imageView = this.responseHandler.imageView;

			// Stretch the ad to the screen width, keeping the bitmap's aspect ratio
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        final int widthLimit = UiUtil.getScreenWidth(imageView.getContext());
	        final int originalWidth = bitmap.getWidth();
	        final int originalHeight = bitmap.getHeight();
	    	final int finalWidth =  widthLimit;
	    	// A zero-width bitmap skips resizing, which avoids dividing by zero, but the bitmap is
	    	// still shown.
	    	if(originalWidth != 0) {
	    		// Multiplying before dividing keeps integer precision: a 640x100 bitmap on a
	    		// 1080-pixel screen gives 100 * 1080 / 640 = 168.
	    		final int finalHeight = originalHeight * widthLimit / originalWidth;
		    	final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		        layoutParams.width = finalWidth;
		        layoutParams.height = finalHeight;
	    	}
			view.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Receives the home ad list, parsed by Gson into the type given at construction. It hands the
 * first ad's image URL to ImageLoader along with an AdImageCallback that shows and sizes the image
 * view. A failed request, or a null or empty list, leaves the image view hidden.
 */
package com.eldatro.gamecenter.sectionlist;

import android.widget.ImageView;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;

import java.lang.reflect.Type;

final class AdsResponseHandler extends GsonHttpResponseHandler {
	final SectionListAdapter adapter;
	final ImageView imageView;

	AdsResponseHandler(SectionListAdapter adapter, Type type, ImageView imageView) {
		super(type);
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public final void onFailure(Throwable throwable, Object object) {
		
	}

	@Override
	public final void onSuccess(Object object) {
		final GPlusAds gPlusAds = (GPlusAds) object;
		if (gPlusAds != null && gPlusAds.getGPlusAds() != null && !gPlusAds.getGPlusAds().isEmpty()) {
				ImageLoader.getInstance().displayImage(0, ((GPlusAd) gPlusAds.getGPlusAds().get(0)).getImage_url(), imageView, 2,
						new AdImageCallback(this));
		}
	}
}

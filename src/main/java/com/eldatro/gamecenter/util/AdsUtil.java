/*
 * Fetches the ads for one ad position and builds a looping OneGallery for them, handing it to the
 * caller through AdsCallBack. sendRequest issues an asynchronous GET whose handler is given this
 * instance, and init takes the parsed GPlusAds. When no ad is an image ad, the gallery is handed
 * over at once. Otherwise each image is loaded first, and an AdsLoadTracker holding the pending
 * count and an AdGalleryReadyCallback follows the loads. start and stop control looping and do
 * nothing until init has stored the gallery.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.AdAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AdsUtil {
    protected static final String TAG = "AdsUtil";
    /**
     * Passed to getGPlusAdsUrl to build the request URL.
     */
    private int adPosition = 0;
    AdsCallBack callback;
    private OneGallery gallery;
    Activity activity;
    Map<Long, Boolean> shownAds;
    private LayoutInflater layoutInflater;

    public AdsUtil(int adPosition, AdsCallBack callback, Activity context) {
        this.adPosition = adPosition;
        this.callback = callback;
        this.activity = context;
        layoutInflater = context.getLayoutInflater();
        this.shownAds = new HashMap<Long,Boolean>();
    }

    public void sendRequest() {
        String requestUrl = ServiceHost.getInstance().getGPlusAdsUrl(adPosition);
        // The anonymous TypeToken subclass captures GPlusAds as a Type, which is given to the
        // response handler.
        Type type = new TypeToken<GPlusAds>() {
        }.getType();
        GCAsyncHttpClient.getInstance().get(requestUrl, new AdsResponseHandler(this, type));
    }

    protected void init(final GPlusAds ads) {
        // A null or empty ad list builds nothing and calls neither callback method.
        if (ads != null && ads.getGPlusAds() != null && !ads.getGPlusAds().isEmpty()) {
            ViewGroup viewgroup = (ViewGroup) this.layoutInflater.inflate(R.layout.ads, null);
            // Only a OneGallery layout root is used; any other root is silently ignored.
            if (viewgroup instanceof OneGallery) {
                final OneGallery oneGallery = (OneGallery) viewgroup;
                this.gallery = oneGallery;

                final int imageCount = getImageAdCount(ads);
                if (imageCount == 0) {
                    final AdAdapter adapter = new AdAdapter(ads, this.activity);
                    oneGallery.setAdapter(adapter);
                    if (ads.getGPlusAds().size() > 1) {
                        // Starts the selection deep in the adapter range rather than at 0; with 3
                        // ads the selected position is 299. Looping starts only when there is more
                        // than one ad.
                        oneGallery.setSelection(ads.getGPlusAds().size() * 100 - 1);
                        this.start();
                    }
                    callback.onSuccess(oneGallery);
                } else {
                    // Image ads are fetched before the gallery is handed over, and the tracker
                    // starts with imageCount pending loads.
                    AdGalleryReadyCallback readyCallback = new AdGalleryReadyCallback(this,
                            ads, oneGallery);

                    AdsLoadTracker loadTracker = new AdsLoadTracker(this, ads,
                            readyCallback, imageCount);
                    // Preload the image ads; the tracker reports back once they are loaded.
                    if (loadTracker.callback != null && loadTracker.ads != null) {
                        GPlusLogUtil.d(TAG, "imageCount " + loadTracker.pendingCount);
                        if (loadTracker.pendingCount == 0) {
                            loadTracker.callback.onReady();
                        }
                        for (GPlusAd gplusAd : loadTracker.ads.getGPlusAds()) {
                            if (gplusAd.isImageAd()) {
                                GPlusLogUtil.d(TAG, "loadimageUrl " + gplusAd.getImage_url());
                                // Each image is loaded into a throwaway ImageView tagged with its
                                // URL, which serves only to carry the load and its callback.
                                ImageView imageView = new ImageView(loadTracker.util.activity);
                                imageView.setTag(gplusAd.getImage_url());
                                ImageLoader.getInstance().displayImage(0, gplusAd.getImage_url(), imageView, 2,
                                        new AdImageLoadCallback(loadTracker));
                            }
                        }
                    }
                }
                // Click and selection listeners are attached in both branches, even while images
                // are still loading.
                oneGallery.setOnItemClickListener(new AdItemClickListener(this, oneGallery, ads));
                oneGallery.setOnItemSelectedListener(new AdItemSelectedListener(this, ads));
            }
        }
    }

    /**
     * Counts the ads for which isImageAd is true; a result of zero selects the direct adapter path
     * in init.
     */
    private int getImageAdCount(GPlusAds ads) {
        int imageCount = 0;
        for (GPlusAd gplusAd : ads.getGPlusAds()) {
            if (gplusAd.isImageAd()) {
                imageCount++;
            }
        }
        return imageCount;
    }

    /**
     * Does nothing before init has assigned a gallery, for example while the request is still in
     * flight.
     */
    public void start() {
        if (gallery != null) {
            GPlusLogUtil.i(TAG, "loop start ...");
            gallery.startLoopPlayback();
        }
    }

    public void stop() {
        if (gallery != null) {
            GPlusLogUtil.i(TAG, "loop stop");
            gallery.stopLoopPlayback();
        }
    }

    public interface AdsCallBack {
        public void onSuccess(ViewGroup adsView);

        public void onFailure(Throwable error, GPlusAds content);
    }

}

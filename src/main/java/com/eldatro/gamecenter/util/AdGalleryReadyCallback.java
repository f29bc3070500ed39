/*
 * Runs when the ad images are ready. It gives the gallery an adapter over the ads, then reports
 * the gallery to the util's success callback.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.adapter.AdAdapter;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

final class AdGalleryReadyCallback
    implements AdsReadyCallback
{
    final AdsUtil util;
    final GPlusAds ads;
    final OneGallery gallery;
    AdGalleryReadyCallback(AdsUtil adsutil, GPlusAds gplusads, OneGallery onegallery)
    {
       util=adsutil;
       ads=gplusads;
       gallery=onegallery;
    }

    @Override
    public final void onReady()
    {
        AdAdapter adadapter = new AdAdapter(ads, util.activity);
        gallery.setAdapter(adadapter);
        if(ads.getGPlusAds().size() > 1)
        {
            // With 3 ads this selects position 3*100-1 = 299, while one or zero ads skip both the
            // selection and util.start().
            gallery.setSelection(ads.getGPlusAds().size() * 100 - 1);
            util.start();
        }
        util.callback.onSuccess(gallery);
    }
}

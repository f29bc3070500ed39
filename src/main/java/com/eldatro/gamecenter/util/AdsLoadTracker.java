/*
 * Shared state for one ad load: the ads, the callback to run when ready, and pendingCount, which
 * image callbacks decrement toward zero.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.model.ad.GPlusAds;

final class AdsLoadTracker
{
	final AdsUtil util;
    GPlusAds ads;
    AdsReadyCallback callback;
    int pendingCount;

    public AdsLoadTracker(AdsUtil adsutil, GPlusAds gplusads, 
    		AdsReadyCallback adsreadycallback, int count)
    {
       util=adsutil;
       ads = gplusads;
       callback = adsreadycallback;
       pendingCount = count;
    }
}

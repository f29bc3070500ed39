/*
 * Receives the parsed ads response. On success it hands the GPlusAds to util.init, and on failure
 * it forwards the error and any parsed object to the util's callback.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.ad.GPlusAds;

import java.lang.reflect.Type;

final class AdsResponseHandler extends GsonHttpResponseHandler
{
	final AdsUtil util;
    AdsResponseHandler(AdsUtil adsutil, Type type)
    {
      super(type);
      util=adsutil;
    }

    @Override
    public final void onSuccess(Object obj)
    {
       GPlusAds  gplusads= (GPlusAds)obj;
        util.init(gplusads);
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj)
    {
       GPlusAds  gplusads= (GPlusAds)obj;
       util.callback.onFailure(throwable, gplusads);
    }
}

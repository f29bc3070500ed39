/*
 * Logs an ad impression the first time each ad id is selected, using the util's shownAds map to
 * remember which ids were already reported.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;

final class AdItemSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
	final AdsUtil util;
	final GPlusAds ads;

	AdItemSelectedListener(AdsUtil adsutil, GPlusAds gplusads)
    {
       util=adsutil;
       ads=gplusads;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
       GPlusAd ad= (GPlusAd)parent.getItemAtPosition(position);
        if(ad != null)
        {
            // The key is the ad id alone, so the spot id does not take part in the repeat check.
            if(util.shownAds.containsKey(Long.valueOf(ad.getId())))
            {
                GPlusLogUtil.w("AdsUtil", "has send the event,need't send again, show DESC ", Long.valueOf(ads.getSpotid()), ",", Long.valueOf(ad.getId()));
            } else
            {
                util.shownAds.put(Long.valueOf(ad.getId()), Boolean.valueOf(true));
                // The impression line has the form "v,spot,ad", for example "v,7,42".
                GPlusLogUtil.i("AdsUtil", "show DESC ", (new StringBuilder()).append("v,").append(ads.getSpotid()).append(",").append(ad.getId()).toString());
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {

    }
}

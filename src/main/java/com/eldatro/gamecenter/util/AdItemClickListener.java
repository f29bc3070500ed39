/*
 * Handles a tap on a gallery ad. It builds and logs a click description from the spot id, the ad
 * id and any stored touch point, then routes on the ad's item type, ignoring case. URL opens the
 * web browser on the ad link, GAME opens game details for the item id, and GPLUS_USER_GROUP opens
 * the browser on a group URL built from the numeric item id. Any other type shows a toast.
 */
package com.eldatro.gamecenter.util;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldatro.gamecenter.activity.GameDetailActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

final class AdItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	final AdsUtil util;
	final OneGallery gallery;
	final GPlusAds ads;
	AdItemClickListener(AdsUtil adsutil, OneGallery galleryview, GPlusAds gplusads)
    {
       util=adsutil;
       gallery=galleryview;
       ads=gplusads;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
       GPlusAd ad = (GPlusAd)parent.getItemAtPosition(position);
        // A null item ends handling with no log and no navigation.
        if(ad != null)
        {
            // Spot 7, ad 42 and a touch at (120.6, 35.2) give "c,7,42,120,35", because the int
            // casts truncate the coordinates.
            String temp = "c," + ads.getSpotid() + "," + ad.getId();
            MotionEvent motionevent = gallery.getMotionEvent();
            if(motionevent != null)
                temp = temp + "," + (int)motionevent.getX() + "," + (int)motionevent.getY();
            // Clearing the event means a later click without a fresh touch event reports no
            // coordinates.
            gallery.setMotionEvent(null);
            String desc = temp;
            GPlusLogUtil.d("AdsUtil", "CLICK DESC ", desc);
            String type = ad.getItemType();
            // getItemType() must return non-null here, or this comparison throws.
            if(type.equalsIgnoreCase("URL"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("url", ad.getLink());
                IntentUtil.redirectToNext(util.activity, WebBrowserActivity.class, bundle);
            } else
            if(type.equalsIgnoreCase("GAME"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("gameid", ad.getItemid());
                IntentUtil.redirectToNext(util.activity, GameDetailActivity.class, bundle);
            } else
            if(type.equalsIgnoreCase("GPLUS_USER_GROUP"))
            {
                try
                {
                   long gropid = Long.parseLong(ad.getItemid());
                    Bundle bundle = new Bundle();
                    String s = ServiceHost.getInstance().getGroupUrl(gropid,0);
                    bundle.putString("url", s);
                    IntentUtil.redirectToNext(util.activity, WebBrowserActivity.class, bundle);
                }
                catch(Exception exception)
                {
                    // an unparsable group id is ignored
                }
            } else
                Toast.makeText(util.activity, "current client version can't deal ", Toast.LENGTH_LONG).show();
        }
    }
}

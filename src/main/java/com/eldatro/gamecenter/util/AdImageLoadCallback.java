/*
 * Counts down the tracker's pending image loads as bitmaps arrive, and fires the tracker's ready
 * callback once the count reaches zero or below.
 */
package com.eldatro.gamecenter.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

final class AdImageLoadCallback
    implements ImageLoader.ImageCallbak
{
	final AdsLoadTracker tracker;
	AdImageLoadCallback(final AdsLoadTracker tracker2){
		tracker=tracker2;
	}
    @Override
    public final void setResource(ImageView imageview, Bitmap bitmap)
    {
        GPlusLogUtil.d("AdsUtil", (new StringBuilder()).append("1 loadimage count: ").append(tracker.pendingCount).toString());
        
        // The lock is this callback object, so decrements are serialized only among calls made on
        // this same instance.
        synchronized(this)
        {
            // A null bitmap leaves the count unchanged.
            if(bitmap != null)
            {
                tracker.pendingCount = tracker.pendingCount - 1;
                GPlusLogUtil.d("AdsUtil", (new StringBuilder()).append("2 loadimage count: ").append(tracker.pendingCount).toString());
                // Starting at 2, two bitmaps take the count to 1 then 0, and only the second calls
                // onReady.
                if(tracker.pendingCount <= 0)
                    tracker.callback.onReady();
            }
        }
    }
}

/*
 * Delivers a loaded cover bitmap to a list row only when the image view's tag still equals the
 * recommendation's first screenshot URL. This keeps a recycled row from showing another item's
 * image; on a match the cover view is made visible too.
 */
package com.eldatro.gamecenter.sectionlist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.Recommendation;

final class RecommendImageCallback implements ImageLoader.ImageCallbak {
    final SectionListAdapter adapter;
    final ItemViewHolder viewHolder;
    final Recommendation recommendation;

    RecommendImageCallback(SectionListAdapter adapter, Recommendation recommendation, ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.recommendation = recommendation;
        this.viewHolder = viewHolder;
    }

    @Override
    public void setResource(ImageView view, Bitmap bitmap) {
        // A null view, a null tag or a different URL drops the bitmap silently.
        if (view != null && view.getTag() != null && view.getTag().equals(recommendation.getScreenUrl1())) {
            view.setImageBitmap(bitmap);
            viewHolder.coverImage.setVisibility(View.VISIBLE);
        }
    }
}

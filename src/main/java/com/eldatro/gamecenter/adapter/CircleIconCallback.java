/*
 * Receives a loaded bitmap for a circle list row and applies it only when the view's tag still
 * equals this group's icon URL, then makes the holder's iconView visible.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.UserGroup;

final class CircleIconCallback implements ImageLoader.ImageCallbak {
    final CircleListAdapter circleListAdapter;
    final UserGroup group;
    final CircleListHolder holder;
    
    CircleIconCallback(CircleListAdapter adapter, UserGroup group, CircleListHolder holder) {
        circleListAdapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public final void setResource(ImageView imageView, Bitmap bitmap) {
        // A null view, a missing tag or a tag holding another URL means the bitmap no longer fits
        // this row, so it is ignored and iconView stays as it was.
        if ((imageView == null) || (imageView.getTag() == null)
                || (imageView.getTag().equals(group.getIcon_url()) == false))
            return;
        imageView.setImageBitmap(bitmap);
        holder.iconView.setVisibility(View.VISIBLE);
    }
}

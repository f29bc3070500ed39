/*
 * Receives a loaded bitmap for a category row's icon and applies it only if the target view still
 * belongs to that category, then reveals the row's arrow view.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.GroupCategory;

final class CategoryIconCallback implements ImageLoader.ImageCallbak {
    final CircleCategoryForListAdapter circleCategoryForListAdapter;
    final GroupCategory category;
    final CircleCategoryHolder holder;
    
    CategoryIconCallback(CircleCategoryForListAdapter adapter, GroupCategory category, CircleCategoryHolder holder) {
        circleCategoryForListAdapter = adapter;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public final void setResource(ImageView imageView, Bitmap bitmap) {
        // The view's tag holds the icon URL the row currently expects; if the tag is missing or
        // names another URL, the late bitmap is dropped so it cannot land on a reused row.
        if ((imageView == null) || (imageView.getTag() == null)
                || (imageView.getTag().equals(category.getIcon_url()) == false))
            return;
        imageView.setImageBitmap(bitmap);
        holder.arrowView.setVisibility(View.VISIBLE);
    }
}

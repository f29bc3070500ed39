/*
 * Groups the avatar, name, icon and arrow views of one category row; CategoryIconCallback reveals
 * arrowView once the row's icon bitmap arrives.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleCategoryHolder {
    PlaceHolderImageview avatarView;
    TextView nameText;
    ImageView iconView;
    ImageView arrowView;
    
    CircleCategoryHolder() {
        super();
    }
}

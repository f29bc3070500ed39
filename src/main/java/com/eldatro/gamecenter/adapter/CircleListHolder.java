/*
 * Groups the avatar, icon, name, arrow and count views of one circle list row; CircleIconCallback
 * shows iconView after the icon loads.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleListHolder {
    PlaceHolderImageview avatarView;
    ImageView iconView;
    TextView nameText;
    ImageView arrowView;
    TextView countText;
    
    CircleListHolder() {
        super();
    }
}

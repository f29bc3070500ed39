/*
 * Groups the avatar, name and admin icon views of one circle member row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleMemberHolder {
    PlaceHolderImageview avatarView;
    TextView nameText;
    ImageView adminIcon;  
    CircleMemberHolder() {
        super();
    }
}

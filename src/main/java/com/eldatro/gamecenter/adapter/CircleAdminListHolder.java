/*
 * Groups the avatar, admin icon, name and toggle button views of one circle admin list row; the
 * fields start null and are package-visible for assignment.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleAdminListHolder {
    PlaceHolderImageview avatarView;
    ImageView adminIcon;
    TextView nameText;
    Button toggleButton;
    
    CircleAdminListHolder() {
        super();
    }

    
}

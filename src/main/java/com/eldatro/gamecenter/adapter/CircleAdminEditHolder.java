/*
 * Groups the views of one admin edit row, so AdminToggleClickListener can hand the row's admin
 * icon and toggle button to the add or remove request.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleAdminEditHolder {
    PlaceHolderImageview avatarView;
    ImageView adminIcon;
    TextView nameText;
    Button toggleButton;
    
    CircleAdminEditHolder() {
        super();
    }
   
}

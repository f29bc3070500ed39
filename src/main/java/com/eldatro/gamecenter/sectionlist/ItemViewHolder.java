package com.eldatro.gamecenter.sectionlist;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * Holds the views of one list row so a recycled row can be refilled without searching its view
 * tree again.
 */
final class ItemViewHolder {
    PlaceHolderImageview placeHolderImage;
    ImageView coverImage;
    TextView titleText;
    TextView descText;
    TextView statsText;
    TextView replyText;
    TextView timeText;
}

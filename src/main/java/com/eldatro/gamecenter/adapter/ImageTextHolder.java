/*
 * Holds the cover, icon, image and title views of an item that pairs images with a title.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class ImageTextHolder {
	PlaceHolderImageview cover;
	ImageView icon;
	ImageView image;
	TextView title;
}

/*
 * Holds the one ImageView of an image-only item view.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

final class ImageHolder {
	ImageView image;
}

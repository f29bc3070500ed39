/*
 * Holds the one thumbnail ImageView of an item view.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

final class ThumbHolder {
	ImageView thumb;
}

/*
 * Holds the one photo ImageView of an item view.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

final class PhotoHolder {
	ImageView photo;
}

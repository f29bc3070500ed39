/*
 * Holds a pager page's image, title and the container that PagerImageCallback hides.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PagerItemHolder {
	ImageView image;
	TextView title;
	View container;
}

/*
 * Holds the views of one circle row; GroupIconCallback and RecommendImageCallback make its icon
 * visible once their image arrives.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class CircleItemHolder {
	PlaceHolderImageview avatar;
	ImageView icon;
	TextView name;
	TextView extra;
	TextView content;
	TextView time;
	TextView count;
}

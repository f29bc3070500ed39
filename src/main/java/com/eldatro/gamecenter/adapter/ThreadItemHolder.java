/*
 * Holds the eleven views of one thread row, two of them PlaceHolderImageview fields for the avatar
 * and the cover.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class ThreadItemHolder {
	PlaceHolderImageview avatar;
	ImageView badge;
	TextView name;
	TextView title;
	TextView subtitle;
	TextView date;
	PlaceHolderImageview cover;
	TextView content;
	TextView count;
	TextView time;
	ImageView icon;
}

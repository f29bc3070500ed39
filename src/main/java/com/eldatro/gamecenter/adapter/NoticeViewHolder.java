/*
 * Holds the icon, title and subtitle views of one notice row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeViewHolder {
	ImageView iconView;
	TextView titleText;
	TextView subText;
	
	NoticeViewHolder() {
		
	}
}

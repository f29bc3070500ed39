package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeViewHolder {
	ImageView iconView;
	TextView titleText;
	TextView subText;
	
	private NoticeViewHolder() {
		
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	NoticeViewHolder(byte unused) {
		this();
	}
}

/*
 * Holds the avatar, action button and name views of one member row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class MemberViewHolder {
	PlaceHolderImageview avatar;
	Button actionButton;
	TextView nameText;

	MemberViewHolder() {
	}
}

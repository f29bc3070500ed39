/*
 * Holds the title, subtitle and pin button views of one pin-thread row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PinThreadViewHolder {
	TextView title;
	Button button;
	TextView subtitle;
}

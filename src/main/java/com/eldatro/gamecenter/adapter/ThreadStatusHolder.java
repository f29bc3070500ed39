/*
 * Holds the title, subtitle and button views of one thread status row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ThreadStatusHolder {
	TextView title;
	Button button;
	TextView subtitle;
}

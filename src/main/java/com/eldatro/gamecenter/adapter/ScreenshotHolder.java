/*
 * Holds the PlaceHolderImageview cover of one screenshot item.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

final class ScreenshotHolder {
	PlaceHolderImageview cover;
}

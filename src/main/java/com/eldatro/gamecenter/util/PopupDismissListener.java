/*
 * Click listener that dismisses the popup window given at construction, whatever view was clicked.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements android.view.View.OnClickListener{
	final PopupWindow popup;
	PopupDismissListener(PopupWindow popup) {
		this.popup=popup;
	}
	@Override
	public final void onClick(View view) {
		popup.dismiss();
	}
}

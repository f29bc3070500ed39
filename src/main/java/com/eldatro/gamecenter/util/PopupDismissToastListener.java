/*
 * Dismisses its popup window, then shows a long toast with the fixed text open_cicle using the
 * clicked view's context.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

final class PopupDismissToastListener implements android.view.View.OnClickListener{
	final PopupWindow popup;
	PopupDismissToastListener(PopupWindow popup) {
		this.popup=popup;
	}
	@Override
	public final void onClick(View view) {
		popup.dismiss();
		Toast.makeText(view.getContext(), "open_cicle", Toast.LENGTH_LONG).show();
	}
}

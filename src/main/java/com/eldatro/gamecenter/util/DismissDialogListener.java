/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final Dialog dialog;

	DismissDialogListener(Dialog dialog2) {
		super();
		dialog = dialog2;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}

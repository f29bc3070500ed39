/*
 * Calls dismiss on its captured dialog whenever the listened view is clicked.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogHideListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;
	DialogHideListener(Dialog dialog2){
		dialog=dialog2;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}

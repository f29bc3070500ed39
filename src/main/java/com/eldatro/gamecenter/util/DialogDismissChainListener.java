/*
 * Dismisses its dialog first, then forwards the same clicked view to an optional listener. A null
 * listener just dismisses.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissChainListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;
	final View.OnClickListener listener;
	DialogDismissChainListener(Dialog dialog2,final View.OnClickListener onClickListener){
		dialog=dialog2;
		listener=onClickListener;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if(listener!=null){
			listener.onClick(view);
		}
	}
}

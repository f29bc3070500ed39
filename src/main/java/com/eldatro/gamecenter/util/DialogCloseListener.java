/*
 * View click listener that dismisses the one dialog it was built with, ignoring the clicked view.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;
	DialogCloseListener(Dialog dialog2){
		dialog=dialog2;
	}
    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}

/*
 * Click listener that only dismisses the dialog given at construction; the clicked view is not
 * used.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;
	DialogDismissListener(Dialog dialog2){
		dialog=dialog2;
	}

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}

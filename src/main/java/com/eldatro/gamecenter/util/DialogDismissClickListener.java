/*
 * Stateless dialog button listener that dismisses whichever dialog reported the click, for any
 * button index.
 */
package com.eldatro.gamecenter.util;

import android.content.DialogInterface;

final class DialogDismissClickListener
    implements android.content.DialogInterface.OnClickListener
{
	DialogDismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}

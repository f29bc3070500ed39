package com.eldatro.gamecenter.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returns true for every event of key code 4, press or release, and false for any other key.
 */
final class BackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{
	BackKeyListener(){
		
	}
    // consumes the back key (code 4) so it does not close the dialog
    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(i == KeyEvent.KEYCODE_BACK)
            flag = true;
        return flag;
    }
}

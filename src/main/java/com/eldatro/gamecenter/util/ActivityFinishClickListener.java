/*
 * Binds dialog buttons to closing the app through the one activity captured at construction.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Any dialog button hands the activity to DialogUtil.exitApp.
 */
final class ActivityFinishClickListener
    implements android.content.DialogInterface.OnClickListener
{
	final Activity activity;
	ActivityFinishClickListener(final Activity activity2){
		activity=activity2;
	}
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
       // The button index i plays no part, so every button takes this same path.
       DialogUtil.exitApp(activity);
    }
}

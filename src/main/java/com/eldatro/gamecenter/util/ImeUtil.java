/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class ImeUtil {

	public static void hideIme(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view, the decor view's token is used, so hiding still targets this
		// activity's window.
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void showIme(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is only a request, and the system may ignore it if the EditText lacks
		// focus.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}

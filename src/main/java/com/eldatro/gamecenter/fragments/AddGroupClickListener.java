/*
 * Click handler that opens AddGroupActivity from the activity hosting the held fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.activity.AddGroupActivity;
import com.eldatro.gamecenter.util.IntentUtil;

final class AddGroupClickListener implements View.OnClickListener {
	AddGroupClickListener(final GeneralCircleFragment f0) {
		fragment = f0;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onClick(View view0) {
		// The activity is looked up at click time rather than stored when the listener is built.
		IntentUtil.redirectToNext(fragment.getActivity(),
				AddGroupActivity.class);
	}
}

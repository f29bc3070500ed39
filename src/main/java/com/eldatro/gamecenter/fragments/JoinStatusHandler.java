/*
 * Reads the join status of the shown circle and sets up the join button from it. The button is
 * shown with a JoinClickListener only when hasJoined is false.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class JoinStatusHandler extends GsonHttpResponseHandler {
	JoinStatusHandler(final CircleRightFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final CircleRightFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		GPlusLogUtil.e("getUserGroupCategory", "error");
	}

	@Override
	public final void onSuccess(Object data) {
		Map<String, Boolean> result = (Map<String, Boolean>) data;
		// A null map or a missing "hasJoined" key hides the button, the same as hasJoined true.
		if ((result == null) || (result.get("hasJoined") == null) || result.get("hasJoined"))
		{
			fragment.findViewById(R.id.btn_join_group).setVisibility(View.GONE);
		}
		else
		{
			fragment.findViewById(R.id.btn_join_group).setVisibility(View.VISIBLE);
			fragment.findViewById(R.id.btn_join_group).setOnClickListener(new JoinClickListener(this));
		}
	}
}

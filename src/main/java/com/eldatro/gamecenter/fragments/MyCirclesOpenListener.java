/*
 * When tapped, opens the circle operations screen with the owner's current circle as the
 * "circle_info" extra. It is started for a result with request code 2127, so the result returns to
 * the owner fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.activity.MyCirclesOperationsActivity;

final class MyCirclesOpenListener implements View.OnClickListener {

	final CircleRightFragment owner;
	
	MyCirclesOpenListener(CircleRightFragment owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), MyCirclesOperationsActivity.class);
		intent.putExtra("circle_info", owner.currentCircle);
		owner.startActivityForResult(intent, 2127);
	}

}

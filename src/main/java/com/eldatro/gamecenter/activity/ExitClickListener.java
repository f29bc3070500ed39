/*
 * On tap, sends a p.c.e event with value 1 through EventHub, then calls ActivityManagerUtil.exit
 * with GameCenterActivity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.util.ActivityManagerUtil;

final class ExitClickListener implements View.OnClickListener {
	final GameCenterActivity activity;

	ExitClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new EventHub.EventBuilder("p.c.e", 1).send();
		ActivityManagerUtil.exit(activity);
	}
}

/*
 * Handles a tap on MyProfilActivity's avatar control: it stores a timestamped click record under
 * the zh.c.tx key, then opens SelectHeadImageActivity for a result.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class AvatarPickClickListener implements View.OnClickListener {
	final MyProfilActivity activity;

	AvatarPickClickListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite()
				.updateButtonClickCount("zh.c.tx",
						String.valueOf(Calendar.getInstance().getTimeInMillis()));
		Intent intent = new Intent(activity, SelectHeadImageActivity.class);
		// Request code 4 comes back to the activity's onActivityResult with the picked image's
		// result.
		activity.startActivityForResult(intent, 4);
	}
}

/*
 * Starts FloatService with the FLAG_ACTION_OPEN_DOLL_AND_HI action, a speach_content text extra
 * and an audio_path extra, using GameCenterActivity as the context.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.service.FloatService;

final class OpenDollFloatTask implements Runnable {
	final GameCenterActivity activity;

	OpenDollFloatTask(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("FLAG_ACTION_OPEN_DOLL_AND_HI");
		intent.setClass(activity, FloatService.class);
		intent.putExtra("speach_content", "\u4f60\u597d\uff0c\u5475\u5475");
		intent.putExtra(
				"audio_path",
				"android.resource://"
						+ AppContent.getInstance().getPackageName() + "/"
						+ R.raw.zhaocaimao_fist_1);
		activity.startService(intent);
	}
}

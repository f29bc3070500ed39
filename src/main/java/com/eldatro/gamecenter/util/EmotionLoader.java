/*
 * Walks the emotions asset folder two levels deep and fills the shared Emotions.emotionGroups list
 * with one group per subfolder, each holding an Emotion for every file inside it. Each path is
 * built as parent + "/" + name, so folder x holding file y gives group path emotions/x and child
 * path emotions/x/y. EmotionUtil.parseStarted records the outcome: 1 after a full pass, 0 if
 * listing throws.
 */
package com.eldatro.gamecenter.util;

import android.content.res.AssetManager;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;

final class EmotionLoader implements Runnable {
	public final void run() {
		final AssetManager emotionAssets = AppContent.getInstance().getAssets();
		try {
			String[] emotions = emotionAssets.list("emotions");
			for (int groupId = 0; groupId < emotions.length; groupId++) {
				EmotionGroup emotionGroup = new EmotionGroup(new Emotion(
						(new StringBuilder("emotions"))
								.append("/").append(emotions[groupId])
								.toString()));
				Emotions.emotionGroups.add(emotionGroup);
				String assetFileList[] = emotionAssets.list(emotionGroup
						.getGroupEmotion().getEmotionFile());
				for (int assetId = 0; assetId < assetFileList.length; assetId++) {
					Emotion emotion = new Emotion(
							(new StringBuilder(String.valueOf(emotionGroup
									.getGroupEmotion().getEmotionFile())))
									.append("/").append(assetFileList[assetId])
									.toString());
					emotionGroup.getChildEmotions().add(emotion);
				}
			}

			EmotionUtil.parseStarted = 1;
		} catch (Exception e) {
			e.printStackTrace();
			// Groups added before the failure stay in the shared list.
			EmotionUtil.parseStarted = 0;
		}
	}
}

package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.model.emotion.Emotion;

/**
 * Implemented by the host activity to receive the tapped emotion.
 */
public interface EmotionFragment$Delegate {
	public void OnItemClickListener(Emotion emotion);
}

/*
 * Passes a tapped emotion from the grid to the fragment's delegate, and falls back to the host
 * activity when no delegate has been set.
 */
package com.eldatro.gamecenter.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.emotion.Emotion;

final class EmotionItemClickListener implements AdapterView.OnItemClickListener {
	EmotionItemClickListener(final EmotionFragment f0) {
		fragment = f0;
	}

	final EmotionFragment fragment;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Emotion emotion = (Emotion) fragment.emotionGrid.getItemAtPosition(position);
		if(fragment.delegate != null)
			fragment.delegate.OnItemClickListener(emotion);
		else {
			// With no delegate, the host activity becomes the delegate if it implements
			// EmotionFragment.Delegate and is cached for later clicks; otherwise the click does
			// nothing.
			FragmentActivity activity = fragment.getActivity();
			if ((activity != null) && (activity instanceof EmotionFragment.Delegate)) {
				fragment.delegate = (EmotionFragment.Delegate) activity;
				fragment.delegate.OnItemClickListener(emotion);
			}
		}
	}
}

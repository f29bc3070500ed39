/*
 * Builds an emotion grid in initView and wires its taps, taking the activity as delegate only when
 * it implements the interface. The adapter is created later, on the first onResume, from the group
 * that EmotionUtil loads, with the "original" flag passed through.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EssencePostsSpotlightAdapter;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.util.EmotionUtil;

/**
 * Grid of one emotion group, named by the "groupFileName" argument. Taps are passed to the host
 * activity when it implements EmotionFragment.Delegate.
 */
public class EmotionFragment extends BaseFragment {

	EmotionFragment.Delegate delegate;

	/**
	 * This factory leaves out "original", so getBoolean in onResume yields false.
	 */
	public static EmotionFragment newIntanceEmotionFragment(String groupFileName) {
		EmotionFragment f = new EmotionFragment();
		Bundle data = new Bundle();
		data.putString("groupFileName", groupFileName);
		f.setArguments(data);
		return f;
	}

	public static EmotionFragment newIntanceEmotionFragment(
			String groupFileName, boolean showGifOriginal) {
		EmotionFragment f = new EmotionFragment();
		Bundle data = new Bundle();
		data.putString("groupFileName", groupFileName);
		data.putBoolean("original", showGifOriginal);
		f.setArguments(data);
		return f;
	}

	GridView emotionGrid;
	String groupFileName;

	EssencePostsSpotlightAdapter emotionAdapter;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mCurrentView = inflater.inflate(R.layout.emotion_grid_layout,
				null);
		emotionGrid = (GridView) mCurrentView.findViewById(R.id.emotion_grid);
		emotionGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are dropped when no delegate was found in initView.
				if (delegate != null) {
					delegate.OnItemClickListener((Emotion) emotionAdapter
							.getItem(position));
				}
			}
		});
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof EmotionFragment.Delegate) {
			this.delegate = (EmotionFragment.Delegate) activity;
		}
		return mCurrentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is built once and later resumes keep it; when the group cannot be loaded,
		// the grid stays empty and the next resume tries again.
		if (emotionAdapter == null) {
			groupFileName = getArguments().getString("groupFileName");
			EmotionGroup emotionGroup = EmotionUtil.getEmotionGroup(groupFileName);
			if (emotionGroup != null ) {
				emotionAdapter = new EssencePostsSpotlightAdapter( 
						emotionGroup, getActivity(),
						getArguments().getBoolean("original"));
				emotionGrid.setAdapter(emotionAdapter);
			} 
		}
	}

	public interface Delegate {
		public void OnItemClickListener(Emotion emotion);
	}
}

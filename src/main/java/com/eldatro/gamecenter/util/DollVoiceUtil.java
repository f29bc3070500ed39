/*
 * Picks a doll voice clip at random, never repeating one until every clip in dollVoices has
 * played, then shows the matching speech text and hands the clip URI to AudioUtil. The single
 * lazily created instance owns the played-index list, so the no-repeat cycle is shared by every
 * caller of getInstance. dollVoices and dollSpeachContents are read with the same index, so their
 * entries must stay aligned one to one.
 */
package com.eldatro.gamecenter.util;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class DollVoiceUtil
{
	private static final String TAG = DollVoiceUtil.class.getSimpleName();
	/**
	 * Created on the first getInstance call. The null check and the assignment are not guarded by
	 * any lock.
	 */
	private static DollVoiceUtil sInstance;
	/**
	 * Indexes already played in the current cycle. The list is cleared once it holds as many
	 * entries as dollVoices.
	 */
	private List<Integer> playedVoiceIndexes = new ArrayList<Integer>();
	public List<Integer> dollVoices = new DollVoiceImageIdList(this);
	public List<Integer> dollSpeachContents =  new DollVoiceTextIdList(this);
	
	public static DollVoiceUtil getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new DollVoiceUtil();
		}
		return sInstance;
	}
	
	private DollVoiceUtil()
	{
	}
	
	public void playNextDollVoice(View view, AudioUtil.AudioCallback callback)
	{
		// Starts a new cycle when every clip has played. For example, with 5 clips the list is
		// cleared after the fifth play, so any index can be drawn next.
		if (playedVoiceIndexes.size() == dollVoices.size())
		{
			playedVoiceIndexes.clear();
		}
		
		int i = (int)(Math.random() * dollVoices.size());
		
		if (playedVoiceIndexes.contains(i))
		{
			// Redraws until an unplayed index turns up. The first branch inside the loop only
			// fires when the list is already full; it restarts the cycle with the drawn index.
			while (playedVoiceIndexes.contains(i))
			{
				i = (int)(Math.random() * dollVoices.size());
				if (playedVoiceIndexes.contains(i) && playedVoiceIndexes.size() >= dollVoices.size())
				{
					playedVoiceIndexes.clear();
					playedVoiceIndexes.add(i);
					break;
				}
				else if (!playedVoiceIndexes.contains(i))
				{
					playedVoiceIndexes.add(i);
					break;
				}
			}
		}
		else
		{
			playedVoiceIndexes.add(i);
		}
		
		GPlusLogUtil.d(TAG, "play i: " + i + " size: " + dollVoices.size() + " played size: " + playedVoiceIndexes.size());
		
		// Builds an android.resource URI from the app package name and the raw resource id stored
		// at the chosen index.
		String path = "android.resource://" + AppContent.getInstance().getPackageName() + "/" + dollVoices.get(i);
		Uri uri = Uri.parse(path);
		
		String msg = AppContent.getInstance().getResources()
		.getString(dollSpeachContents.get(i));
		
		doPlay(view, callback, uri, msg);
	}
	
	public void doPlay(View view, AudioUtil.AudioCallback callback, Uri uri, String speach)
	{
		// A null view still plays the audio; only the speech text is skipped.
		if (view != null)
		{//only when layout show, use this
			TextView textView = (TextView) view.findViewById(R.id.textview_doll_speech);
			if (textView != null)
			{
				textView.setText(speach);
			}
		}
		AudioUtil.play(AppContent.getInstance(), uri, callback);
	}

	public void stopPlayingVoice()
	{
		AudioUtil.stop();
	}
}

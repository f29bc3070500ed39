/*
 * Adapts a MediaPlayer completion event into the audio callback's onFinished, ignoring which
 * player finished.
 */
package com.eldatro.gamecenter.util;

import android.media.MediaPlayer;

final class AudioCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{
	final AudioUtil.AudioCallback callback;
	AudioCompletionListener(AudioUtil.AudioCallback audiocallback){
		callback=audiocallback;
	}
    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        callback.onFinished();
    }
}

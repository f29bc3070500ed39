/*
 * Plays short sounds through one shared static MediaPlayer, reused across calls and skipped when
 * the system stream is muted.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioUtil {

    static MediaPlayer player;

    public static void play(final Context context, final Uri mediaUri) {
        play(context, mediaUri, null);
    }

    public static void play(final Context context, final Uri mediaUri, final AudioCallback callback) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int toneVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        // A system-stream volume of 0 returns before the player is touched, so the callback never
        // fires.
        if (toneVolume == 0) {
            return;
        }

        if (player == null) {
            player = new MediaPlayer();
        }
        // Any sound still playing is stopped before reset loads the new one.
        if (player.isLooping() || player.isPlaying()) {
            player.stop();
        }
        try {
            player.reset();
            if (null == callback) {
                player.setOnCompletionListener(null);
            } else {
                player.setOnCompletionListener(new AudioCompletionListener(callback));
            }
            player.setDataSource(context, mediaUri);
            // prepare is synchronous, so the calling thread waits until the source is ready.
            player.prepare();
            player.start();
        } catch (Exception exception) {
            // Any failure discards the player and replaces it with a fresh one, so the next call
            // does not start from an error state.
            player.release();
            player = null;
            player = new MediaPlayer();
        }
    }

    public static void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignore) {
            }
        }
    }

    public interface AudioCallback {

        void onFinished();
    }
}

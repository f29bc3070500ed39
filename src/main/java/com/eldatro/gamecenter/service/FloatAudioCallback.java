/*
 * Audio completion callback that passes the end of playback to FloatService as a doll click,
 * through onDollClick only.
 */
package com.eldatro.gamecenter.service;

import com.eldatro.gamecenter.util.AudioUtil;

final class FloatAudioCallback implements AudioUtil.AudioCallback {
    final FloatService floatService;

    FloatAudioCallback(final FloatService floatservice) {
        floatService = floatservice;
    }

    @Override
    public final void onFinished() {
        floatService.onDollClick();
    }
}

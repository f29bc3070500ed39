/*
 * Audio completion callback that calls FloatService.onDollClick and then onDollComplete.
 */
package com.eldatro.gamecenter.service;

import com.eldatro.gamecenter.util.AudioUtil;

final class FloatAudioCompleteCallback implements AudioUtil.AudioCallback {
    final FloatService floatService;

    FloatAudioCompleteCallback(final FloatService floatservice) {
        floatService = floatservice;
    }

    @Override
    public final void onFinished() {
        // The click handling always runs before the completion step, in this order.
        floatService.onDollClick();
        floatService.onDollComplete();
    }
}

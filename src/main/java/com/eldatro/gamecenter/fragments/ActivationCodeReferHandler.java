/*
 * Handles the response of a request whose body decodes to a string map. It copies the value under
 * refer-code into the activation code fragment and asks the fragment to show it; a failure is only
 * logged.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class ActivationCodeReferHandler extends GsonHttpResponseHandler {
    ActivationCodeReferHandler(final ActivationCodeFragment activationCodeFragment, final Type responseType) {
        super(responseType);
        this.activationCodeFragment = activationCodeFragment;
    }

    @Override
    public final void onFailure(Throwable error, Object errorResponse) {
        GPlusLogUtil.e("ActivationCodeFragment", "loadMyReferCode---erroe");
    }

    @Override
    public final void onSuccess(Object response) {
        final Map<String, String> referMap = (Map<String, String>) response;
        // If the response is null or has no refer-code key, the fragment's code is left unchanged
        // and nothing is redrawn.
        if (referMap != null && referMap.containsKey("refer-code")) {
            // The field is set before initMyRefercode runs, so that call sees the new code.
            activationCodeFragment.referCode = referMap.get("refer-code");
            activationCodeFragment.initMyRefercode();
        }
    }

    final ActivationCodeFragment activationCodeFragment;
}

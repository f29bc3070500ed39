/*
 * Checks the user's gift inventory response. If it holds at least one gift, the gift animation is
 * scheduled on the home fragment's avatar 2000 milliseconds later; a failure is only logged.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.gift.Gifts;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class HomeGiftInventoryHandler extends GsonHttpResponseHandler {
    HomeGiftInventoryHandler(final HomeFragment homeFragment, final Type responseType) {
        super(responseType);
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onFailure(Throwable error, Object errorResponse) {
        GPlusLogUtil.e("getUserInventoryInfo", "error");
    }

    @Override
    public final void onSuccess(Object response) {
        final Gifts gifts = (Gifts) response;
        // A null or empty Gifts skips the animation entirely.
        final boolean hasGifts = gifts != null && gifts.size() > 0;
        if (hasGifts)
            homeFragment.avatarImage.postDelayed(new GiftAnimationRunnable(this), 2000);
    }

    final HomeFragment homeFragment;
}

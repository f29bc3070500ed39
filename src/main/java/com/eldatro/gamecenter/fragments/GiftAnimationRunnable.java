/*
 * Posted with a delay on the avatar view. It makes the home fragment's avatar image visible and
 * plays the gift animation on it with a newly constructed Gift. The fragment is reached through
 * the handler that posted it.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.model.gift.Gift;
import com.eldatro.gamecenter.util.GiftUtil;

final class GiftAnimationRunnable implements Runnable {
    GiftAnimationRunnable(final HomeGiftInventoryHandler homeRecommendationsHandler) {
        this.homeRecommendationsHandler = homeRecommendationsHandler;
    }

    @Override
    public final void run() {
        homeRecommendationsHandler.homeFragment.avatarImage.setVisibility(View.VISIBLE);
        GiftUtil.playGiftAnimation(homeRecommendationsHandler.homeFragment.avatarImage, new Gift());
    }

    final HomeGiftInventoryHandler homeRecommendationsHandler;
}

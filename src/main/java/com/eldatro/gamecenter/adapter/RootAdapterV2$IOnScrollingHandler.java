package com.eldatro.gamecenter.adapter;

/**
 * Callback for showing screenshots. isFling tells whether the scroll was a fling.
 */
public interface RootAdapterV2$IOnScrollingHandler {
        public void showScreenShots(boolean isFling);
    }

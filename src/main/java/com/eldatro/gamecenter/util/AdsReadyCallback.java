/*
 * Single-method callback invoked once the ad images have finished loading.
 */
package com.eldatro.gamecenter.util;

interface AdsReadyCallback
{
    void onReady();
}

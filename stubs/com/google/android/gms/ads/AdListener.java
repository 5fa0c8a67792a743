package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner listener, which can't be had here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Stand-in for the ads SDK's listener; ads are not rebuilt. MainAdListener and
 * LockPasswordAdListener extend it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

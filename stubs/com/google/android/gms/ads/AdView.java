/*
 * Stand-in for the ads SDK's banner view; ads are not rebuilt. There is no ad network here, so
 * every load fails, and its listener keeps the ad container hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * This stub fails at once on the calling thread, unlike the SDK, which loads ads
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // 3: no ad to show.
            adListener.onAdFailedToLoad(3);
        }
    }
}

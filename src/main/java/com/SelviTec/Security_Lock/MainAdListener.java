/*
 * Makes the given ad container visible when an ad loads and GONE when loading fails, so a failed
 * ad leaves no blank space. Each callback then passes on to the AdListener base.
 */
package com.SelviTec.Security_Lock;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
final
MainActivity activity;
final LinearLayout adLayout;
    MainAdListener(MainActivity activity, LinearLayout linearLayout){
        this.activity=activity;
        adLayout=linearLayout;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {

        adLayout.setVisibility(View.GONE);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        adLayout.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}

/*
 * Shows the ad container of LockPasswordActivity when an ad loads and sets it to GONE when loading
 * fails, so a failed ad takes no space in the layout. Both callbacks then pass on to the
 * AdListener base.
 */
package com.SelviTec.Security_Lock;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class LockPasswordAdListener extends AdListener {
final LockPasswordActivity activity;
final LinearLayout adLayout;
         LockPasswordAdListener(LockPasswordActivity activity,LinearLayout AdLayout){
             this.activity=activity;
             adLayout=AdLayout;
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

// Stand-in for the ad SDK's load callback of an interstitial ad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}

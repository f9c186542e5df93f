// Stand-in for the ad SDK's load callback of a rewarded ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdLoadCallback {

    public void onAdFailedToLoad(AdError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}

// Stand-in for the ad SDK's load callback of an interstitial ad.
package b2;

import w1.AdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}

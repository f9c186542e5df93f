// Stand-in for the ad SDK's interstitial ad: loads from a servable request, shows with its events.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenCallback;

public class InterstitialAd {
    public static final int ERROR_NO_FILL = 3;

    private final String adUnitId;
    private FullScreenCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Answers at once, ignores the context and loads only when the request's AdInfo is servable,
     * unlike the Google Mobile Ads SDK, which loads asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (request.getAdInfo() != null && request.getAdInfo().isServable()) {
            callback.onAdLoaded(new InterstitialAd(adUnitId));
        } else {
            callback.onAdFailedToLoad(new AdError(ERROR_NO_FILL, "No ad for " + adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null) return;
        callback.onAdOpened();
        callback.onAdImpression();
        callback.onAdClosed();
    }
}

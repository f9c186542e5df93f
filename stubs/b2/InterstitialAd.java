// Stand-in for the ad SDK's interstitial ad: loads from a servable request, shows with its events.
package b2;

import android.app.Activity;
import android.content.Context;

import w1.AdError;
import w1.AdRequest;
import w1.FullScreenCallback;

public class InterstitialAd {
    public static final int ERROR_NO_FILL = 3;

    private final String adUnitId;
    private FullScreenCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (request.a() != null && request.a().isServable()) {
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

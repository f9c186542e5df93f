// Stand-in for the ad SDK's rewarded ad: loads from a servable request, shows with its events and
// the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenCallback;
import com.google.android.gms.ads.RewardListener;

public class RewardedAd {
    public static final int ERROR_NO_FILL = 3;

    private FullScreenCallback callback;

    /**
     * Answers synchronously; the real SDK loads asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (request.getAdInfo() != null && request.getAdInfo().isServable()) {
            callback.onAdLoaded(new RewardedAd());
        } else {
            callback.onAdFailedToLoad(new AdError(ERROR_NO_FILL, "No ad for " + adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the activity and rewards at once; the real SDK shows the ad first.
     */
    public void show(Activity activity, RewardListener rewardListener) {
        if (callback != null) {
            callback.onAdOpened();
            callback.onAdImpression();
        }
        rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        if (callback != null) callback.onAdClosed();
    }
}

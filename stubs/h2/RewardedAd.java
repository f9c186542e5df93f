// Stand-in for the ad SDK's rewarded ad: loads from a servable request, shows with its events and
// the reward.
package h2;

import android.app.Activity;
import android.content.Context;

import w1.AdError;
import w1.AdRequest;
import w1.FullScreenCallback;
import w1.RewardListener;

public class RewardedAd {
    public static final int ERROR_NO_FILL = 3;

    private FullScreenCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (request.a() != null && request.a().isServable()) {
            callback.b(new RewardedAd());
        } else {
            callback.a(new AdError(ERROR_NO_FILL, "No ad for " + adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, RewardListener rewardListener) {
        if (callback != null) {
            callback.onAdOpened();
            callback.onAdImpression();
        }
        rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        if (callback != null) callback.onAdClosed();
    }
}

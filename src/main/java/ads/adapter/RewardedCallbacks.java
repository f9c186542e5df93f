/*
 * On a successful load, the load callback notifies the RewardedListener, attaches the full-screen
 * callback to the ad and stores the ad in the adapter. It then calls the AdLoadListener from the
 * inherited listener field, if one is set. A load failure reaches the RewardedListener with the
 * code and text, not the AdLoadListener. The reward callback is kept apart because the adapter
 * passes it to show instead of setting it on the ad. All three callbacks are fields built once per
 * instance.
 */
package ads.adapter;

import com.unity3d.scar.adapter.common.RewardedListener;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdShowError;
import com.google.android.gms.ads.FullScreenCallback;
import com.google.android.gms.ads.RewardListener;

import x4.AdLoadListener;

/**
 * Forwards load, reward and full-screen events to the RewardedListener and hands the loaded ad to the
 * adapter.
 */
public class RewardedCallbacks extends AdListenerHolder {

	private final RewardedListener unityListener;
	private final RewardedAdapter adapter;

	public RewardedCallbacks(RewardedListener unityListener, RewardedAdapter adapter) {
		this.unityListener = unityListener;
		this.adapter = adapter;
	}

	private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
		@Override
		public void onAdFailedToLoad(AdError adError) {
			super.onAdFailedToLoad(adError);
			unityListener.onAdFailedToLoad(adError.getCode(), adError.toString());
		}

		public void handleLoadedAd(RewardedAd rewardedAd) {
			super.onAdLoaded(rewardedAd);
			unityListener.onAdLoaded();
			// The content callback is attached before the ad is stored, so any show that follows
			// setAd already routes open, impression, close and show-failure events.
			rewardedAd.setFullScreenContentCallback(contentCallback);
			adapter.setAd(rewardedAd);
			// The field is read when the callback fires, so the listener from the latest loadAd is
			// used. A null value means none was given.
			AdLoadListener listener = RewardedCallbacks.this.listener;
			if (listener != null) {
				listener.onAdLoaded();
			}
		}

		// The load result arrives as Object and is cast to RewardedAd before handleLoadedAd runs.
		@Override
		public void onAdLoaded(Object ad) {
			handleLoadedAd((RewardedAd) ad);
		}
	};

	/**
	 * The RewardItem is dropped, so the RewardedListener learns that a reward was earned but not
	 * its type or amount.
	 */
	private final RewardListener rewardCallback = new RewardListener() {
		@Override
		public void onUserEarnedReward(RewardItem rewardItem) {
			unityListener.onUserEarnedReward();
		}
	};

	private final FullScreenCallback contentCallback = new FullScreenCallback() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			unityListener.onAdClosed();
		}

		@Override
		public void onAdFailedToShow(AdShowError adShowError) {
			super.onAdFailedToShow(adShowError);
			unityListener.onAdFailedToShow(adShowError.getCode(), adShowError.toString());
		}

		@Override
		public void onAdImpression() {
			super.onAdImpression();
			unityListener.onAdImpression();
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			unityListener.onAdOpened();
		}
	};

	public RewardedAdLoadCallback getLoadCallback() {
		return loadCallback;
	}

	public RewardListener getRewardCallback() {
		return rewardCallback;
	}
}

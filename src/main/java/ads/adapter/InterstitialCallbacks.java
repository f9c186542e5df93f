/*
 * On a successful load, the load callback notifies the InterstitialListener, attaches the
 * full-screen callback to the ad and stores the ad in the adapter. It then calls the
 * AdLoadListener in the inherited listener field, if one is set. A load failure reaches the
 * InterstitialListener with the error code and text, not the AdLoadListener. Both callbacks are
 * fields built once per instance and reused for every load.
 */
package ads.adapter;

import com.unity3d.scar.adapter.common.InterstitialListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdShowError;
import com.google.android.gms.ads.FullScreenCallback;

import x4.AdLoadListener;

/**
 * Forwards load and full-screen events to the InterstitialListener and hands the loaded ad to the adapter.
 */
public class InterstitialCallbacks extends AdListenerHolder {

	private final InterstitialListener unityListener;
	private final InterstitialAdapter adapter;

	public InterstitialCallbacks(InterstitialListener unityListener,
			InterstitialAdapter adapter) {
		this.unityListener = unityListener;
		this.adapter = adapter;
	}

	private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
		@Override
		public void onAdFailedToLoad(AdError adError) {
			super.onAdFailedToLoad(adError);
			unityListener.onAdFailedToLoad(adError.getCode(), adError.toString());
		}

		public void handleLoadedAd(InterstitialAd interstitialAd) {
			super.onAdLoaded(interstitialAd);
			unityListener.onAdLoaded();
			// The content callback is attached before the ad is stored, so any show that follows
			// setAd already routes open, impression, close and show-failure events.
			interstitialAd.setFullScreenContentCallback(contentCallback);
			adapter.setAd(interstitialAd);
			// The field is read when the callback fires, so the listener from the latest loadAd is
			// used. A null value means no loader listener was given.
			AdLoadListener listener = InterstitialCallbacks.this.listener;
			if (listener != null) {
				listener.onAdLoaded();
			}
		}

		// The load result arrives as Object and is cast to InterstitialAd. handleLoadedAd does the
		// rest.
		@Override
		public void onAdLoaded(Object ad) {
			handleLoadedAd((InterstitialAd) ad);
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

	public InterstitialAdLoadCallback getLoadCallback() {
		return loadCallback;
	}
}

/*
 * Interstitial adapter. The constructor makes an InterstitialCallbacks the listenerHolder.
 * performLoad starts InterstitialAd.load with the config's ad unit id and that holder's load
 * callback. show displays the ad that the callback stored through setAd.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.GmaError;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.InterstitialListener;

import ads.query.QueryInfo;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.AdRequest;

import x4.AdConfig;
import x4.AdLoadListener;

public class InterstitialAdapter extends AdAdapter {

	public InterstitialAdapter(Context context, QueryInfo queryInfo,
			AdConfig adConfig, ErrorHandler errorReporter, InterstitialListener unityListener) {
		super(context, adConfig, queryInfo, errorReporter);
		// Passing this lets the callbacks hand the loaded ad back through setAd.
		listenerHolder = new InterstitialCallbacks(unityListener, this);
	}

	/** 展示插屏广告 */
	@Override
	public void show(Activity activity) {
		// ad is set only by a successful load. Showing earlier reports GmaError.createAdNotLoadedError instead.
		if (ad != null) {
			InterstitialAd interstitialAd = (InterstitialAd) ad;
			interstitialAd.show(activity);
		} else {
			errorReporter.handleError(GmaError.createAdNotLoadedError(adConfig));
		}
	}

	@Override
	protected void performLoad(AdRequest adRequest, AdLoadListener listener) {
		// The cast holds because the constructor assigns an InterstitialCallbacks here.
		InterstitialCallbacks interstitialCallbacks = (InterstitialCallbacks) listenerHolder;
		InterstitialAd.load(
				context,
				adConfig.getAdUnitId(),
				adRequest,
				interstitialCallbacks.getLoadCallback());
	}
}

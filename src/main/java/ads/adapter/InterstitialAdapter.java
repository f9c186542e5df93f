package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

import ads.query.QueryInfo;

import b2.InterstitialAd;

import w1.AdRequest;

import x4.AdConfig;
import x4.AdLoadListener;

/**
 * Creates its callbacks in the constructor, so listenerHolder is never null afterwards.
 */
public class InterstitialAdapter extends AdAdapter {

	public InterstitialAdapter(Context context, QueryInfo queryInfo,
			AdConfig adConfig, d_2 errorReporter, g_2 unityListener) {
		super(context, adConfig, queryInfo, errorReporter);
		listenerHolder = new InterstitialCallbacks(unityListener, this);
	}

	/** 展示插屏广告 */
	@Override
	public void show(Activity activity) {
		// ad is set only by a successful load. Showing earlier reports b_2.a instead.
		if (ad != null) {
			InterstitialAd interstitialAd = (InterstitialAd) ad;
			interstitialAd.show(activity);
		} else {
			errorReporter.handleError(b_2.a(adConfig));
		}
	}

	@Override
	protected void performLoad(AdRequest adRequest, AdLoadListener listener) {
		// This cast holds because the constructor always assigns InterstitialCallbacks.
		InterstitialCallbacks interstitialCallbacks = (InterstitialCallbacks) listenerHolder;
		InterstitialAd.load(
				context,
				adConfig.getAdUnitId(),
				adRequest,
				interstitialCallbacks.getLoadCallback());
	}
}

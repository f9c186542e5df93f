package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import ads.query.QueryInfo;

import h2.RewardedAd;

import w1.AdRequest;

import x4.AdConfig;
import x4.AdLoadListener;

/**
 * Creates its callbacks in the constructor, so listenerHolder is never null afterwards.
 */
public class RewardedAdapter extends AdAdapter {

	public RewardedAdapter(Context context, QueryInfo queryInfo,
			AdConfig adConfig, d_2 errorReporter, h_2 unityListener) {
		super(context, adConfig, queryInfo, errorReporter);
		listenerHolder = new RewardedCallbacks(unityListener, this);
	}

	/** 展示奖励广告 */
	@Override
	public void show(Activity activity) {
		// ad is set only by a successful load. Showing earlier reports b_2.a instead.
		if (ad != null) {
			RewardedAd rewardedAd = (RewardedAd) ad;
			// The reward callback is passed at show time, not at load time.
			rewardedAd.show(
					activity,
					((RewardedCallbacks) listenerHolder).getRewardCallback());
		} else {
			errorReporter.handleError(b_2.a(adConfig));
		}
	}

	@Override
	protected void performLoad(AdRequest adRequest, AdLoadListener listener) {
		// This cast holds because the constructor always assigns RewardedCallbacks.
		RewardedCallbacks rewardedCallbacks = (RewardedCallbacks) listenerHolder;
		RewardedAd.load(
				context,
				adConfig.getAdUnitId(),
				adRequest,
				rewardedCallbacks.getLoadCallback());
	}
}

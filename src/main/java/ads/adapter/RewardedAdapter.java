/*
 * Rewarded adapter. The constructor makes a RewardedCallbacks the listenerHolder. performLoad
 * starts RewardedAd.load with the config's ad unit id and the holder's load callback. show
 * displays the stored ad and passes the holder's reward callback along with it.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.GmaError;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.RewardedListener;

import ads.query.QueryInfo;

import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.gms.ads.AdRequest;

import x4.AdConfig;
import x4.AdLoadListener;

public class RewardedAdapter extends AdAdapter {

	public RewardedAdapter(Context context, QueryInfo queryInfo,
			AdConfig adConfig, ErrorHandler errorReporter, RewardedListener unityListener) {
		super(context, adConfig, queryInfo, errorReporter);
		// Passing this lets the callbacks hand the loaded ad back through setAd.
		listenerHolder = new RewardedCallbacks(unityListener, this);
	}

	/** 展示奖励广告 */
	@Override
	public void show(Activity activity) {
		// ad is set only by a successful load. Showing earlier reports GmaError.createAdNotLoadedError instead.
		if (ad != null) {
			RewardedAd rewardedAd = (RewardedAd) ad;
			// The reward callback is supplied here at show time, not at load, so earned-reward
			// events arrive through this call.
			rewardedAd.show(
					activity,
					((RewardedCallbacks) listenerHolder).getRewardCallback());
		} else {
			errorReporter.handleError(GmaError.createAdNotLoadedError(adConfig));
		}
	}

	@Override
	protected void performLoad(AdRequest adRequest, AdLoadListener listener) {
		// The cast holds because the constructor assigns a RewardedCallbacks here.
		RewardedCallbacks rewardedCallbacks = (RewardedCallbacks) listenerHolder;
		RewardedAd.load(
				context,
				adConfig.getAdUnitId(),
				adRequest,
				rewardedCallbacks.getLoadCallback());
	}
}

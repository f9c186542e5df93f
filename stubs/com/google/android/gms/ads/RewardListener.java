// Stand-in for the ad SDK's listener of an earned reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

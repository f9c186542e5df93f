// Stand-in for the ad SDK's listener of an earned reward.
package w1;

import h2.RewardItem;

public interface RewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

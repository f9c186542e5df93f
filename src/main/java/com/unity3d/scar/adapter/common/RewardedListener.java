package com.unity3d.scar.adapter.common;

/**
 * The host's listener of one rewarded ad.
 */
public interface RewardedListener extends InterstitialListener {
  void onUserEarnedReward();
}

package com.unity3d.scar.adapter.common;

/**
 * The host's listener of one rewarded ad.
 */
public interface h_2 extends g_2 {
  void onUserEarnedReward();
}

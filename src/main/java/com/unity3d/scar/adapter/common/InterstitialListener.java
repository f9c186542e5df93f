package com.unity3d.scar.adapter.common;

/**
 * The host's listener of one interstitial ad.
 */
public interface InterstitialListener {
  void onAdLoaded();

  void onAdFailedToLoad(int errorCode, String errorMessage);

  void onAdOpened();

  void onAdImpression();

  void onAdClosed();

  void onAdFailedToShow(int errorCode, String errorMessage);
}

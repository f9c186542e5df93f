package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

/**
 * Loads and shows ads and collects signals.
 */
public interface ScarAdapterInterface {

  /**
   * Loads an ad.
   *
   * @param context the context used for the request.
   * @param config the ad config associated with the ad to be loaded.
   * @param callback a callback to notify when an ad is loaded.
   */
  void loadInterstitialAd(Context context, x4.AdIdentifier config,
      InterstitialListener callback);

  /**
   * Loads an ad.
   *
   * @param context the context used for the request.
   * @param config the ad config associated with the ad to be loaded.
   * @param callback a callback to notify when an ad is loaded.
   */
  void loadRewardedAd(Context context, x4.AdIdentifier config, RewardedListener callback);

  /**
   * Shows an ad.
   *
   * @param activity the activity used to open the ad.
   * @param adId the adId of the ad to show.
   * @param placement the placement of the ad to show.
   */
  void show(Activity activity, String adId, String placement);

  /**
   * Collects signals for the given ad formats and placements.
   *
   * @param context The Application Context.
   * @param adFormats The AdFormats that are being bid on.
   * @param placementIds The placement ids.
   * @param signalCallback The callback to notify when signals are ready or error occurs.
   */
  void collectSignals(Context context, String[] adFormats, String[] placementIds,
      y4.SignalsCallback signalCallback);

  /**
   * Initializes the adapter.
   *
   * @param context the context to use for initialization.
   * @param signalsCallback a signal callback to notify upon error.
   */
  void init(Context context, y4.SignalsCallback signalsCallback);
}

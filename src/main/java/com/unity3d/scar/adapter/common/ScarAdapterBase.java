package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdapterBase implements ScarAdapterInterface {

  protected x4.AdAdapterInterface currentAd;
  protected Map<String, x4.AdAdapterInterface> loadedAds = new ConcurrentHashMap<>();
  protected y4.SignalsCollectorInterface signalsCollector;
  protected ErrorHandler errorHandler;

  public ScarAdapterBase(ErrorHandler listener) {
    this.errorHandler = listener;
  }

  @Override
  public void show(final Activity activity, String id, String placementId) {
    // The ad is looked up by placementId; id only appears in the error.
    x4.AdAdapterInterface ad = loadedAds.get(placementId);
    final String error = "Could not find ad for placement '" + placementId + "'.";
    if (ad == null) {
      errorHandler.handleError(GmaError.createNoAdError(placementId, id, error));
    } else {
      // currentAd holds the last ad asked to show; the posted task shows its own ad, not this field.
      currentAd = ad;
      MainThread.post(new Runnable() {
        @Override
        public void run() {
          ad.show(activity);
        }
      });
    }
  }

  @Override
  public void collectSignals(Context context, String[] adFormats, String[] placementIds,
      y4.SignalsCallback signalCallback) {
    // Signal calls delegate to signalsCollector, which must be set before either method is called.
    signalsCollector.collectSignals(context, adFormats, placementIds, signalCallback);
  }

  @Override
  public void init(Context context, y4.SignalsCallback signalCallback) {
    signalsCollector.init(context, signalCallback);
  }
}

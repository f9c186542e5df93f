package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class j_2 implements f_2 {

  protected x4.AdAdapterInterface c;
  protected Map<String, x4.AdAdapterInterface> b = new ConcurrentHashMap<>();
  protected y4.c_2 a;
  protected d_2 d;

  public j_2(d_2 listener) {
    this.d = listener;
  }

  @Override
  public void d(final Activity activity, String id, String placementId) {
    // The ad is looked up by placementId; id only appears in the error.
    x4.AdAdapterInterface ad = b.get(placementId);
    final String error = "Could not find ad for placement '" + placementId + "'.";
    if (ad == null) {
      d.handleError(b_2.f(placementId, id, error));
    } else {
      // c holds the last ad asked to show; the posted task shows its own ad, not this field.
      c = ad;
      k_2.a(new Runnable() {
        @Override
        public void run() {
          ad.show(activity);
        }
      });
    }
  }

  @Override
  public void a(Context context, String[] adFormats, String[] placementIds,
      y4.b_2 signalCallback) {
    // Signal calls delegate to a, which must be set before either method is called.
    a.a(context, adFormats, placementIds, signalCallback);
  }

  @Override
  public void b(Context context, y4.b_2 signalCallback) {
    a.b(context, signalCallback);
  }
}

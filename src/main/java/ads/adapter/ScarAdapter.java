package ads.adapter;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;

import ads.query.SignalsCollector;
import x4.AdConfig;
import x4.AdLoadListener;
import x4.c_2;

/**
 * The adapter the host uses: it collects signals, then loads each placement's ad with the
 * placement's QueryInfo and keeps it for d() to show. The host's AdLoadListener may be null.
 */
public class ScarAdapter extends j_2 {
  private final SignalsCollector signals = new SignalsCollector();
  private final AdLoadListener loadListener;

  public ScarAdapter(d_2 errorHandler, AdLoadListener loadListener) {
    super(errorHandler);
    this.loadListener = loadListener;
    a = signals;
  }

  @Override
  public void c(Context context, c_2 config, g_2 listener) {
    load(config, new InterstitialAdapter(context, signals.getQueryInfo(config.c()), (AdConfig) config, d, listener));
  }

  @Override
  public void e(Context context, c_2 config, h_2 listener) {
    load(config, new RewardedAdapter(context, signals.getQueryInfo(config.c()), (AdConfig) config, d, listener));
  }

  private void load(c_2 config, AdAdapter adapter) {
    b.put(config.c(), adapter);
    adapter.loadAd(loadListener);
  }
}

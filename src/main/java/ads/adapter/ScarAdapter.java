package ads.adapter;

import android.content.Context;

import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.InterstitialListener;
import com.unity3d.scar.adapter.common.RewardedListener;
import com.unity3d.scar.adapter.common.ScarAdapterBase;

import ads.query.SignalsCollector;
import x4.AdConfig;
import x4.AdIdentifier;
import x4.AdLoadListener;

/**
 * The adapter the host uses: it collects signals, then loads each placement's ad with the
 * placement's QueryInfo and keeps it for show(). The host's AdLoadListener may be null.
 */
public class ScarAdapter extends ScarAdapterBase {
  private final SignalsCollector signals = new SignalsCollector();
  private final AdLoadListener loadListener;

  public ScarAdapter(ErrorHandler errorHandler, AdLoadListener loadListener) {
    super(errorHandler);
    this.loadListener = loadListener;
    signalsCollector = signals;
  }

  @Override
  public void loadInterstitialAd(Context context, AdIdentifier config, InterstitialListener listener) {
    load(config, new InterstitialAdapter(context, signals.getQueryInfo(config.c()), (AdConfig) config, errorHandler, listener));
  }

  @Override
  public void loadRewardedAd(Context context, AdIdentifier config, RewardedListener listener) {
    load(config, new RewardedAdapter(context, signals.getQueryInfo(config.c()), (AdConfig) config, errorHandler, listener));
  }

  private void load(AdIdentifier config, AdAdapter adapter) {
    loadedAds.put(config.c(), adapter);
    adapter.loadAd(loadListener);
  }
}

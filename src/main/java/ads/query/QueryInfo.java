/*
 * Generates ad query signals and wraps one for use in a load. generate passes a null request id.
 * After AdsConfig.initialize, it either queues a QueryTask on the background pool or runs a
 * SignalTask on the calling thread. Either way the result goes to the QueryCallback. An instance
 * only returns its SignalSource's signal.
 */
package ads.query;

import a3.AdsConfig;
import a3.FeatureFlags;
import a3.SignalTask;
import a3.ThreadPools;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdFormat;

import z1.ConfigManager;
import z1.SignalSource;

public class QueryInfo {

    private final SignalSource signalSource;

    private static void generateInternal(
            final Context context,
            final AdFormat format,
            final AdRequest adRequest,
            final String requestId,
            final QueryCallback queryCallback) {
        AdsConfig.initialize(context);
        // The background path needs both the feature flag and the config flag to be true. Each
        // value is cast to Boolean and unboxed.
        if (((Boolean) FeatureFlags.backgroundQueryEnabled.get()).booleanValue()
                && ((Boolean) ConfigManager.getInstance().get(AdsConfig.backgroundQueryFlag)).booleanValue()) {
            ThreadPools.background.execute(new QueryTask(context, format, adRequest, requestId, queryCallback));
        } else {
            // A null request passes a null AdInfo instead of calling getAdInfo.
            new SignalTask(context, format, adRequest == null ? null : adRequest.getAdInfo(), requestId).generate(queryCallback);
        }
    }

    public QueryInfo(SignalSource signalSource) {
        this.signalSource = signalSource;
    }

    public static void generate(
            Context context,
            AdFormat format,
            AdRequest adRequest,
            QueryCallback queryCallback) {
        generateInternal(context, format, adRequest, null, queryCallback);
    }

    /** 获取广告信号 */
    public String getQuery() {
        return signalSource.getSignal();
    }
}

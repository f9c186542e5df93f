/*
 * Builds one QueryInfo for each placement, storing each by placement id for the ad adapters, and
 * gathers each query into a JSON object keyed by placement id. Generation callbacks fill the
 * object one by one; the one that makes its size equal the number of placements reports it. Each
 * failure is reported on its own.
 */
package ads.query;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdFormat;
import y4.SignalsCallback;
import y4.SignalsCollectorInterface;

/**
 * Makes a QueryInfo for each placement, keeps it for the placement's ad, and reports the signals,
 * a JSON object of placement id to signal, once all are made.
 */
public class SignalsCollector implements SignalsCollectorInterface {
    /**
     * Written from generation callbacks, hence a concurrent map.
     */
    private final Map<String, QueryInfo> queries = new ConcurrentHashMap<>();

    /**
     * Null until that placement's generation has succeeded.
     */
    public QueryInfo getQueryInfo(String placementId) {
        return queries.get(placementId);
    }

    @Override
    public void collectSignals(Context context, String[] adFormats, String[] placementIds, final SignalsCallback signalCallback) {
        final JSONObject signals = new JSONObject();
        // With no placements, an empty object is reported at once.
        if (placementIds.length == 0) {
            signalCallback.onSignalsCollected(signals.toString());
            return;
        }
        for (int i = 0; i < placementIds.length; i++) {
            final String placementId = placementIds[i];
            // Pairs adFormats[i] with placementIds[i]; an upper-cased name that matches no
            // AdFormat constant throws IllegalArgumentException.
            AdFormat format = AdFormat.valueOf(adFormats[i].toUpperCase(Locale.ROOT));
            QueryInfo.generate(context, format, new AdRequest.Builder().build(), new QueryCallback() {
                @Override
                public void onSuccess(QueryInfo queryInfo) {
                    queries.put(placementId, queryInfo);
                    // Callbacks may arrive on different threads, and JSONObject has no locking of
                    // its own.
                    synchronized (signals) {
                        try {
                            signals.put(placementId, queryInfo.getQuery());
                        } catch (JSONException e) {
                            signalCallback.onSignalsCollectionFailed(e.getMessage());
                            return;
                        }
                        // Repeated placement ids share one key, so the count then never reaches
                        // the array length.
                        if (signals.length() == placementIds.length) {
                            signalCallback.onSignalsCollected(signals.toString());
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    signalCallback.onSignalsCollectionFailed(errorMessage);
                }
            });
        }
    }

    @Override
    public void init(Context context, SignalsCallback signalCallback) {
        // An empty request, which reports an empty object at once.
        collectSignals(context, new String[0], new String[0], signalCallback);
    }
}

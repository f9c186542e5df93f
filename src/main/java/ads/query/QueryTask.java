package ads.query;

import a3.SignalTask;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdFormat;

/**
 * Background form of the direct SignalTask call in QueryInfo.generateInternal. It holds the
 * arguments until run so the same generation runs off the calling thread.
 */
public final class QueryTask implements Runnable {
    public final Context context;
    public final AdFormat format;
    public final AdRequest adRequest;
    public final String requestId;
    public final QueryCallback queryCallback;

    public QueryTask(
            Context context,
            AdFormat format,
            AdRequest adRequest,
            String requestId,
            QueryCallback queryCallback) {
        this.context = context;
        this.format = format;
        this.adRequest = adRequest;
        this.requestId = requestId;
        this.queryCallback = queryCallback;
    }

    @Override
    public final void run() {
        // Matches the direct path: a null request becomes a null argument instead of failing on
        // getAdInfo().
        new SignalTask(
                context,
                format,
                adRequest == null ? null : adRequest.getAdInfo(),
                this.requestId).generate(this.queryCallback);
    }
}

package ads.query;

import a3.SignalTask;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdFormat;

/**
 * Background form of the direct SignalTask call in QueryInfo.generateInternal. It holds the arguments until run
 * so the same generation runs off the calling thread.
 */
public final class QueryTask implements Runnable {
    public final Context context;
    public final AdFormat loadCallback;
    public final AdRequest adRequest;
    public final String requestId;
    public final QueryCallback queryCallback;

    public QueryTask(
            Context context,
            AdFormat loadCallback,
            AdRequest adRequest,
            String requestId,
            QueryCallback queryCallback) {
        this.context = context;
        this.loadCallback = loadCallback;
        this.adRequest = adRequest;
        this.requestId = requestId;
        this.queryCallback = queryCallback;
    }

    @Override
    public final void run() {
        Context taskContext = this.context;
        AdFormat callback = this.loadCallback;
        AdRequest request = this.adRequest;
        // Matches the direct path: a null request becomes a null argument instead of failing on
        // getAdInfo().
        new SignalTask(
                taskContext,
                callback,
                request == null ? null : request.getAdInfo(),
                this.requestId).generate(this.queryCallback);
    }
}

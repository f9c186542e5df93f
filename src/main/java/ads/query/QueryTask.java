package ads.query;

import a3.SignalTask;

import android.content.Context;

import w1.AdRequest;
import w1.QueryLoadCallback;

/**
 * Background form of the direct SignalTask call in QueryInfo.c. It holds the arguments until run
 * so the same generation runs off the calling thread.
 */
public final class QueryTask implements Runnable {
    public final Context context;
    public final QueryLoadCallback loadCallback;
    public final AdRequest adRequest;
    public final String requestId;
    public final QueryCallback queryCallback;

    public QueryTask(
            Context context,
            QueryLoadCallback loadCallback,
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
        QueryLoadCallback callback = this.loadCallback;
        AdRequest request = this.adRequest;
        // Matches the direct path: a null request becomes a null argument instead of failing on
        // a().
        new SignalTask(
                taskContext,
                callback,
                request == null ? null : request.a(),
                this.requestId).generate(this.queryCallback);
    }
}

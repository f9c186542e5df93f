// Stand-in for the ad SDK's signal generation: makes a signal from the format, the bid, the request
// id and the app, and hands a QueryInfo with it back.
package a3;

import android.content.Context;

import com.google.android.gms.ads.query.AdInfo;

import ads.query.QueryCallback;
import ads.query.QueryInfo;
import com.google.android.gms.ads.AdFormat;
import z1.SignalSource;

public class SignalTask {
    private final Context context;
    private final AdFormat format;
    private final AdInfo adInfo;
    private final String requestId;

    public SignalTask(Context context, AdFormat format, AdInfo adInfo, String requestId) {
        this.context = context;
        this.format = format;
        this.adInfo = adInfo;
        this.requestId = requestId;
    }

    public void generate(QueryCallback callback) {
        if (context == null || format == null) {
            callback.onFailure("Signals need a context and an ad format");
            return;
        }
        String signal = format.name().toLowerCase() + ":" + context.getPackageName() + ":"
                + (adInfo == null ? "" : adInfo.getAdString()) + ":" + requestId;
        callback.onSuccess(new QueryInfo(new SignalSource(signal)));
    }
}

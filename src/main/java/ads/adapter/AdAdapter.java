/*
 * Base for full-screen ad adapters. loadAd builds an AdRequest whose AdInfo pairs the QueryInfo
 * with the config's ad string, stores the caller's listener in listenerHolder and hands the
 * request to the subclass's performLoad. Subclass constructors must assign listenerHolder, because
 * loadAd uses it without a null check. The load callbacks return the loaded ad through setAd, and
 * show reads it later.
 */
package ads.adapter;

import android.content.Context;

import com.google.android.gms.ads.query.AdInfo;

import com.unity3d.scar.adapter.common.GmaError;
import com.unity3d.scar.adapter.common.ErrorHandler;

import ads.query.QueryInfo;

import com.google.android.gms.ads.AdRequest;

import x4.AdAdapterInterface;
import x4.AdConfig;
import x4.AdLoadListener;

public abstract class AdAdapter implements AdAdapterInterface {

    protected Context context;

    protected AdConfig adConfig;

    protected QueryInfo queryInfo;

    protected ErrorHandler errorReporter;

    protected AdListenerHolder listenerHolder;

    /**
     * Typed as Object, so each subclass casts it to its own ad type. Only that type may be passed
     * to setAd.
     */
    protected Object ad;

    public AdAdapter(Context context, AdConfig adConfig,
            QueryInfo queryInfo,
            ErrorHandler errorReporter) {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorReporter = errorReporter;
    }

    protected abstract void performLoad(AdRequest adRequest, AdLoadListener listener);

    /** 加载广告 */
    public void loadAd(AdLoadListener listener) {
        // Without QueryInfo nothing is requested; the error goes to errorReporter via GmaError.createQueryNotFoundError.
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, adConfig.getAdString());

            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();

            // The listener is stored before the load starts, so a load callback that fires finds
            // it already in place.
            listenerHolder.setListener(listener);
            performLoad(adRequest, listener);
        } else {
            errorReporter.handleError(GmaError.createQueryNotFoundError(adConfig));
        }
    }

    public void setAd(Object obj) {
        ad = obj;
    }
}

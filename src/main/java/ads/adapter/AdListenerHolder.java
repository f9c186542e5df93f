/*
 * Holds the AdLoadListener that loadAd stores and the load callbacks read.
 */
package ads.adapter;

import x4.AdLoadListener;

public abstract class AdListenerHolder {

    protected AdLoadListener listener;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }
}

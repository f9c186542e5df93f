// Stand-in for the ad SDK's full-screen content callback: the events of a shown ad.
package com.google.android.gms.ads;

public abstract class FullScreenCallback {

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToShow(AdShowError error) {
    }
}

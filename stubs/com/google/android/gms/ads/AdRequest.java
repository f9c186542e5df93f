// Stand-in for the ad SDK's ad request (the SDK can't be had here): carries the AdInfo of a bid.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    private final AdInfo adInfo;

    private AdRequest(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The request's AdInfo, null when it has none. */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(adInfo);
        }
    }
}

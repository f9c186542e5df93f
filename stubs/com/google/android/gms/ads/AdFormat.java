// Stand-in for the ad SDK's ad format that a signal query is made for.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}

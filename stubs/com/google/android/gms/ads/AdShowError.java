// Stand-in for the ad SDK's error of a failed show.
package com.google.android.gms.ads;

public class AdShowError extends AdError {

    public AdShowError(int code, String message) {
        super(code, message);
    }
}

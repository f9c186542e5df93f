// Stand-in for the ad SDK's load callback of a rewarded ad: a() a failure, b() a loaded ad.
package h2;

import w1.AdError;

public abstract class RewardedAdLoadCallback {

    public void a(AdError error) {
    }

    public void b(Object ad) {
    }
}

// Stand-in for the ad SDK's ad format that a signal query is made for.
package w1;

public enum QueryLoadCallback {
    INTERSTITIAL,
    REWARDED
}

/*
 * Ad piece that loads, reports readiness and shows an interstitial.
 */
package app.ads;

public interface InterstitialComponent extends AdComponent {
    void load();
    void showInterstitial();
    boolean isReady();
}

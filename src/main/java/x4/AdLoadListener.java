/*
 * Callback for a finished ad load; it receives no ad and no error.
 */
package x4;

public interface AdLoadListener {
    void onAdLoaded();
}

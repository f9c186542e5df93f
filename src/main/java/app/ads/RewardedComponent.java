/*
 * Ad piece that loads, reports whether it is loaded and shows itself.
 */
package app.ads;

public interface RewardedComponent extends AdComponent {
    void show();
    boolean isLoaded();
    void load();
}

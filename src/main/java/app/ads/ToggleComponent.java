/*
 * Ad piece with an enabled flag that can be read and set.
 */
package app.ads;

public interface ToggleComponent extends AdComponent {
    boolean isEnabled();
    void setEnabled(boolean enabled);
}

package app.platform;

/**
 * The bridge to the platform's ads; listener stays null on the desktop.
 */
public abstract class Platform {

    public static Listener listener;

    public interface Listener {

        void setActive(boolean active);

        boolean isActive();

        void hide();

        /** True once a rewarded video can be shown. */
        boolean isReady();
    }
}

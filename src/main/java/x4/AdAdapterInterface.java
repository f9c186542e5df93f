package x4;

import android.app.Activity;

/**
 * A loaded ad of one format that can be shown.
 */
public interface AdAdapterInterface {
    void show(Activity activity);
}

package y4;

import android.content.Context;

/**
 * Collects the signals for placements and reports them to a b_2.
 */
public interface c_2 {
    void a(Context context, String[] adFormats, String[] placementIds, b_2 signalCallback);

    void b(Context context, b_2 signalCallback);
}

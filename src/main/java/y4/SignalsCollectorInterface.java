package y4;

import android.content.Context;

/**
 * Collects the signals for placements and reports them to a SignalsCallback.
 */
public interface SignalsCollectorInterface {
    void collectSignals(Context context, String[] adFormats, String[] placementIds, SignalsCallback signalCallback);

    void init(Context context, SignalsCallback signalCallback);
}

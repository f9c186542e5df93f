package y4;

/**
 * The host's callback for collected signals.
 */
public interface SignalsCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String errorMessage);
}

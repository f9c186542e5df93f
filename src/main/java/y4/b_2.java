package y4;

/**
 * The host's callback for collected signals.
 */
public interface b_2 {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String errorMessage);
}

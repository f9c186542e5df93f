// Stand-in for the ad SDK's holder of a generated signal.
package z1;

public class SignalSource {
    private final String signal;

    public SignalSource(String signal) {
        this.signal = signal;
    }

    public String getSignal() {
        return signal;
    }
}

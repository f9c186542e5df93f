// Stand-in for Play services' precondition checks.
package check;

public final class Checks {

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T checkNotNullWithMessage(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}

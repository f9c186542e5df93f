package app.dialog;

/**
 * Exception carrying an integer error code.
 */
public final class ErrorCodeException extends Exception {
    /**
     * The code given at construction; the exception has no message.
     */
    public final int errorCode;

    public ErrorCodeException(int e) {
        errorCode = e;
    }
}

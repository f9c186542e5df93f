/*
 * Exception that adds an integer code to the message and Intent kept by its parent class.
 */
package app.dialog;

import android.content.Intent;

public class CodedIntentException extends IntentException {
    private final int code;

    public CodedIntentException(int code, String str, Intent intent) {
        super(str, intent);
        this.code = code;
    }
}

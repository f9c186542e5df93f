/*
 * Abstract checked exception that carries a message together with the Intent it relates to.
 */
package app.dialog;

import android.content.Intent;

public abstract class IntentException extends Exception {
    private final Intent intent;

    public IntentException(String str, Intent intent) {
        super(str);
        this.intent = intent;
    }
}

package app.dialog;

/**
 * themeResId is public and not final, so any caller can reassign it.
 */
public abstract class DialogResources {
    /**
     * Android resource id used by the dialogs.
     */
    public static int themeResId = 2131623974;
}

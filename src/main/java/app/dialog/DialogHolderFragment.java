/*
 * Shows an already-built Dialog inside a DialogFragment. newInstance stores the dialog and an
 * optional cancel listener, onCreateDialog returns that dialog to the framework, and onCancel
 * passes cancellation on to the listener. If the fragment is rebuilt without a stored dialog, it
 * turns off dialog display and returns an empty AlertDialog instead.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import check.Checks;

/**
 * Fragment wrapper that shows a given <code>Dialog</code> and forwards its cancel event.
 */
public class DialogHolderFragment extends DialogFragment {
    private Dialog dialog;

    private DialogInterface.OnCancelListener cancelListener;

    private Dialog defaultDialog;

    public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        final DialogHolderFragment frag = new DialogHolderFragment();
        frag.dialog = (Dialog) Checks.checkNotNullWithMessage(dialog, "Cannot display null dialog");
        // Clears the dialog's own cancel and dismiss listeners, because the fragment handles
        // cancellation and sends it through onCancel below.
        frag.dialog.setOnCancelListener(null);
        frag.dialog.setOnDismissListener(null);
        if (cancelListener != null) {
            frag.cancelListener = cancelListener;
        }
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialogResult;
        // Only newInstance sets dialog, and it is not saved in the Bundle. It is therefore null
        // when the framework recreates the fragment itself, for example after a configuration
        // change.
        if (dialog == null) {
            // With showsDialog off, the placeholder is never displayed. It is cached in
            // defaultDialog so that repeated calls reuse the same instance.
            setShowsDialog(false);
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder((Context) Checks.checkNotNull(
                        getActivity())).create();
            }
            dialogResult = defaultDialog;
        } else {
            dialogResult = dialog;
        }
        return dialogResult;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String fragName) {
        super.show(fragmentManager, fragName);
    }
}

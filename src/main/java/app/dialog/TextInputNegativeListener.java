/*
 * Negative-button handler for TextInputDialogFragment that reports cancellation to its listener
 * and then closes the fragment.
 */
package app.dialog;

import android.content.DialogInterface;

public class TextInputNegativeListener implements DialogInterface.OnClickListener {

    public final TextInputDialogFragment dialog;

    public TextInputNegativeListener(TextInputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface tempDialog, int which) {
        // The listener is read from the fragment at click time, so one set after the dialog was
        // built is still used.
        TextInputDialogFragment.TextInputListener listener = dialog.listener;
        if (listener != null) {
            listener.onCancelled();
        }
        dialog.dismiss();
    }
}

/*
 * Positive-button handler for TextInputDialogFragment that submits the typed text to the
 * fragment's listener and then closes the fragment.
 */
package app.dialog;

import android.content.DialogInterface;

public class TextInputPositiveListener implements DialogInterface.OnClickListener {
    public final TextInputDialogFragment dialog;

    public TextInputPositiveListener(TextInputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface tempDialog,
                        int which) {
        TextInputDialogFragment.TextInputListener listener = dialog.listener;
        if (listener != null) {
            // The text is read before dismiss, while the dialog and its input view still exist.
            listener.onTextSubmitted(dialog.getInputText());
        }
        dialog.dismiss();
    }
}

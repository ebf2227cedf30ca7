/*
 * Button handler that only cancels the dialog; the fragment passed to the constructor is not kept.
 */
package app.dialog;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MultiButtonConfirmationDialogFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.cancel();
    }
}

package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * OK on the backend server error alert: closes the alert through the fragment.
 */
public final class BackendErrorDialogListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    public BackendErrorDialogListener(MakeTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; closing is left to onDone, and which is ignored.
        this.fragment.onDone();
    }
}

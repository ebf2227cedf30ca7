/*
 * Dialog button handler that submits nothing: it calls onDone on the transfer fragment and
 * re-enables the transfer button so another attempt can be made.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    public DismissDialogListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.onDone();
        transferAmountFragment.setTransferButtonEnabled(true);
    }
}

/*
 * Positive-button listener for the transfer dialog: it calls onDone on the fragment and afterwards
 * clears the delete target it was holding.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DialogOkClickListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.onDone();
        transferAmountFragment.clearDeleteTarget();
    }

    public DialogOkClickListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }
}

/*
 * Dialog button listener that finishes the transfer fragment's current step through onDone and
 * then clears its delete target, in that order.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.onDone();
        transferAmountFragment.clearDeleteTarget();
    }

    public DialogCancelClickListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }
}

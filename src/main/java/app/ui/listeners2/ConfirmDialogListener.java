package app.ui.listeners2;

import android.content.DialogInterface;

import app.session.AppSession;

/**
 * Confirm button handler for the transfer amount dialog; picks which request to open, then
 * refreshes the view.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    public ConfirmDialogListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.dismissDialog();
        // activeIndex 1045 marks a deposit alert request, which skips the overpayment branch even
        // for overpayment types.
        boolean isDepAlertRequest = AppSession.getInstance().activeIndex == 1045;
        // Overpayment types use request 11 and only with a destination account; with no account
        // nothing is opened.
        if (transferAmountFragment.isOverpaymentType(transferAmountFragment.overpaymentType) && !isDepAlertRequest) {
            if (transferAmountFragment.isOverpaymentType(transferAmountFragment.overpaymentType) && transferAmountFragment.toAccount != null) {
                transferAmountFragment.openAccountRequest(11);
            }
        } else if (transferAmountFragment.toAccount != null) {
            transferAmountFragment.openAccountRequest(10);
        } else if (transferAmountFragment.toRecipient != null) {
            transferAmountFragment.openRecipientRequest(15);
        }
        // The view is refreshed in every case, even when no request was opened.
        transferAmountFragment.refreshView(true);
    }
}

/*
 * Runs when the transfer confirmation dialog's button is pressed: it calls onDone, submits one
 * kind of transfer chosen from the fragment's state, then re-enables the transfer button whichever
 * branch ran.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import android.content.DialogInterface;

import app.session.AppSession;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    public ConfirmDialogListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.onDone();
        // An active overpayment test transfer request marks a deposit alert request, which skips the overpayment branch even
        // for overpayment types.
        boolean isDepAlertRequest = AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY;
        // Payoff types outside the test request submit code 11, but only with a destination
        // account; with no account nothing is sent and the recipient branch is not tried.
        if (transferAmountFragment.isPayoffType(transferAmountFragment.overpaymentType) && !isDepAlertRequest) {
            if (transferAmountFragment.isPayoffType(transferAmountFragment.overpaymentType) && transferAmountFragment.toAccount != null) {
                transferAmountFragment.submitTransfer(11);
            }
        } else if (transferAmountFragment.toAccount != null) {
            transferAmountFragment.submitTransfer(10);
        } else if (transferAmountFragment.toRecipient != null) {
            transferAmountFragment.submitIntraFITransfer(15);
        }
        transferAmountFragment.setTransferButtonEnabled(true);
    }
}

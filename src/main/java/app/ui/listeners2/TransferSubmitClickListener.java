package app.ui.listeners2;

import android.view.View;

import app.banking.helpers2.TransferDisplayHelper;

/**
 * Submit button of the business transfer form. The typed amount is stored, then a test request
 * is sent: 11 (payoff/paydown check, answered as 1045) for payoff and paydown types, 12 (fee
 * preview, answered as 1065) for the others. The confirmation follows from those answers.
 */
public final class TransferSubmitClickListener implements View.OnClickListener {
    public final BusinessTransferFragment fragment;

    public TransferSubmitClickListener(BusinessTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BusinessTransferFragment fragment = this.fragment;
        // Both accounts are needed to build the request.
        if (fragment.fromAccount == null || fragment.toAccount == null) {
            // Nothing is stored or sent, and no message is shown, when either account is missing.
            return;
        }
        // Formatting is stripped and the amount stored before either request is sent.
        fragment.amount = TransferDisplayHelper.stripAmountFormatting(fragment.getAmountText());
        // Only the overpayment type decides the request code.
        if (TransferDisplayHelper.isPayoffOrPaydown(fragment.overpaymentType)) {
            fragment.submitTransfer(11);
        } else {
            fragment.submitTransfer(12);
        }
    }
}

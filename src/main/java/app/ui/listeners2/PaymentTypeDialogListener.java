/*
 * Confirms a business transfer from a dialog. It dismisses the dialog, then submits the
 * presenter's transfer with a code chosen by the current overpayment type. Nothing is submitted
 * while the destination account is unset.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.banking.helpers2.TransferDisplayHelper;

public final class PaymentTypeDialogListener implements DialogInterface.OnClickListener
{
    public final BusinessTransferFragment presenter;

    @Override
    public final void onClick(DialogInterface dialog, int index)
    {
        BusinessTransferFragment fragment = this.presenter;
        TransferDisplayHelper.TransferType currentType = fragment.overpaymentType;
        TransferDisplayHelper.TransferType paydownType = TransferDisplayHelper.TransferType.LOC_PAYDOWN;
        TransferDisplayHelper.TransferType transferType = fragment.overpaymentType;

        dialog.dismiss();

        // Types other than LOC_PAYDOWN and PAYOFF, including null, submit with code 10; the two
        // payoff-style types reach the else branch and submit with code 11.
        if (currentType != paydownType && currentType != TransferDisplayHelper.TransferType.PAYOFF)
        {
            if (fragment.toAccount != null)
            {
                fragment.submitTransfer(10);
            }
        }
        else if (transferType == paydownType || transferType == TransferDisplayHelper.TransferType.PAYOFF)
        {
            if (fragment.toAccount != null)
            {
                fragment.submitTransfer(11);
            }
        }
    }

    public PaymentTypeDialogListener(BusinessTransferFragment presenter)
    {
        this.presenter = presenter;
    }
}

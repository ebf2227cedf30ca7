/*
 * Switches a transfer's payment type when a row of the type list is tapped. It stores the tapped
 * TransferType on the fragment and refreshes the type display and bottom sheet. It then shows or
 * hides the amount entry depending on whether the new type is a payoff type.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.banking.helpers2.TransferDisplayHelper;

public final class PaymentTypeItemListener implements AdapterView.OnItemClickListener
{
    public final MakeTransferFragment owner;

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id)
    {
        Object itemAtPosition = parent.getItemAtPosition(position);
        MakeTransferFragment fragment = this.owner;

        TransferDisplayHelper.TransferType priorTransfer = fragment.overpaymentType;
        fragment.overpaymentType = (TransferDisplayHelper.TransferType) itemAtPosition;

        fragment.updateTransferType();
        fragment.resetBottomSheet();

        if (fragment.isPayoffType(fragment.overpaymentType))
        {
            fragment.amountRow.setVisibility(View.GONE);
            fragment.transferTypeRowTopBorder.setVisibility(View.GONE);
            // A payoff type hides the amount row, sets the amount to 0.01 and marks it as entered.
            fragment.transferAmount = "0.01";
            fragment.amountEntered = true;
        }
        else
        {
            // The amount is reset to 0.00 and marked not entered only when leaving a payoff type;
            // switching between other types keeps what was typed.
            if (fragment.isPayoffType(priorTransfer))
            {
                fragment.transferAmount = "0.00";
                fragment.amountInput.setAmount("0.00");
                fragment.amountEntered = false;
            }

            fragment.transferTypeRowTopBorder.setVisibility(View.VISIBLE);
            fragment.amountRow.setVisibility(View.VISIBLE);
        }
    }

    public PaymentTypeItemListener(MakeTransferFragment owner)
    {
        this.owner = owner;
    }
}

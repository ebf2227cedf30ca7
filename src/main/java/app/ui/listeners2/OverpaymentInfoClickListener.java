/*
 * Opens the overpayment bottom sheet for the business transfer's destination account, configured
 * with that account's FI account type and a FundSelectItemClickListener that reports the picked
 * item back to the same fragment, under a fixed fragment manager tag.
 */
package app.ui.listeners2;

import android.view.View;

import app.dialog.OverpaymentSheet;

public final class OverpaymentInfoClickListener implements View.OnClickListener {
    public final BusinessTransferFragment fragment;

    public OverpaymentInfoClickListener(BusinessTransferFragment businessTransferFragment) {
        this.fragment = businessTransferFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BusinessTransferFragment businessTransferFragment = this.fragment;
        // toAccount must be set before this click, since its type is read without a check.
        String fiAccountType = businessTransferFragment.toAccount.getFiAccountType();
        FundSelectItemClickListener listener = new FundSelectItemClickListener(businessTransferFragment);
        OverpaymentSheet overpaymentSheet = new OverpaymentSheet();
        overpaymentSheet.setOverpaymentAccount(fiAccountType);
        overpaymentSheet.setItemClickListener(listener);
        overpaymentSheet.show(businessTransferFragment.requireActivity().getSupportFragmentManager(), "TransfersOverpaymentBottomSheetDialogFragment");
    }
}

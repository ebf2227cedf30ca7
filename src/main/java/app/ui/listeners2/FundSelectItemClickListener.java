/*
 * Stores the transfer type picked in the list as the fragment's overpaymentType, then rebinds the
 * transfer-type display for the current destination account so the choice takes effect.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.banking.helpers2.TransferDisplayHelper;

public final class FundSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final BusinessTransferFragment presenter;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        BusinessTransferFragment accountListFragment = this.presenter;
        // The cast requires every adapter item to be a TransferType.
        accountListFragment.overpaymentType = (TransferDisplayHelper.TransferType) adapterView.getItemAtPosition(i);
        accountListFragment.bindTransferType(accountListFragment.toAccount);
    }

    public FundSelectItemClickListener(BusinessTransferFragment accountListFragment) {
        this.presenter = accountListFragment;
    }
}

package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.banking.helpers2.TransferDisplayHelper;

/**
 * Stores the chosen transfer type and refreshes details for the current account.
 */
public final class FundSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final AccountListFragment presenter;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AccountListFragment accountListFragment = this.presenter;
        accountListFragment.selectedTransferType = (TransferDisplayHelper.TransferType) adapterView.getItemAtPosition(i);
        accountListFragment.updateTransferDetails(accountListFragment.currentAccount);
    }

    public FundSelectItemClickListener(AccountListFragment accountListFragment) {
        this.presenter = accountListFragment;
    }
}

/*
 * Click handler for one account row in the TIN account chooser. On click it dismisses the chooser
 * sheet if it is visible, then passes the row's account to the BusinessTransferFragment held by
 * the adapter's selection listener: as the to-account when the adapter's account type is 101, or
 * as the from-account when it is 100, rebinding the matching row.
 */
package app.transfer.recipients;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.ui.listeners2.BusinessTransferFragment;
import app.ui.listeners2.ModelHolder;
import app.dialog.TinListSheet;

public final class AccountChooserClickListener implements View.OnClickListener{

    public final TinAccountAdapter outer;
    public final Account account;

    public AccountChooserClickListener(TinAccountAdapter outer, Account account)
    {
        this.outer = outer;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {

        // get some stuff out of the closure to make it easier to read the code
        ModelHolder modelHolder = outer.getAccountSelectionListener();
        Account selectedAccount = account;
        // Read at click time, so it reflects the adapter's current account type, not its type when
        // this listener was created.
        int callerId = outer.getAccountType();

        BusinessTransferFragment fragment = modelHolder.presenter;
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        TinListSheet tinListSheet = (TinListSheet) supportFragmentManager.findFragmentByTag("TRANSFER_TIN_ACCT_CHOOSER_DIALOG");
        // Dismissing only a sheet that is present and visible avoids acting on a missing or hidden
        // one.
        if (tinListSheet != null && tinListSheet.isVisible()) {
            tinListSheet.dismiss();
        }
        // Any other account type leaves both accounts unchanged, though the sheet has already been
        // dismissed.
        if (callerId == 101)
        {
            BusinessTransferFragment transferFragment = fragment;
            transferFragment.setToAccount(selectedAccount);
            // Binding after setting makes the row show the account just chosen.
            transferFragment.bindToAccountRow();
        } else if (callerId == 100)
        {
            BusinessTransferFragment transferFragment = fragment;
            transferFragment.setFromAccount(selectedAccount);
            // Same set-then-bind order as for the to-account.
            transferFragment.bindFromAccountRow();
        }
    }
}

/*
 * Applies the user's TIN account choice for remote deposit. It stores the choice in the shared
 * session, lets the deposit activity react, then re-attaches and restarts each check-deposit
 * fragment. The session is updated before either the activity or the fragments are called.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import app.dialog.TinChoiceSheet;
import app.p2p.ui.BaseHostFragment;
import app.session.AppSession;
import app.ui.listeners2.CheckDepositFragment;

public final class DepositTinSelectionListener implements TinChoiceSheet.TinSelectionListener {
    public final DepositCheckActivity activity;

    public DepositTinSelectionListener(DepositCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTinSelected(TINAccount account) {
        // Storing the choice first means the later calls already see the new account in the
        // session.
        AppSession.getInstance().tinAccounts.setSelectedTINAccountForRDC(account);
        this.activity.selectTinAccount();
        // Re-attach every open deposit fragment so it works with the newly selected account
        for (Fragment next : this.activity.getSupportFragmentManager().getFragments()) {
            // Fragments of any other type in the manager are left untouched.
            if (next instanceof CheckDepositFragment) {
                this.activity.putFragment((BaseHostFragment) next, R.id.deposit_fragment_id);
                ((CheckDepositFragment) next).submitRegistration();
            }
        }
    }
}

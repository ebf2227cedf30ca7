/*
 * Click handler on the account detail screen that opens a TinChoiceSheet. The sheet gets the
 * session's active TIN accounts and the currently selected one, and the user's pick goes to a
 * TINAccountSelectListener bound to the same fragment.
 */
package app.ui.listeners2;

import android.view.View;

import app.dialog.TinChoiceSheet;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import java.util.Objects;

/**
 * Shows the TIN account chooser
 */
public final class TinAccountPickerListener implements View.OnClickListener {
    public final AccountDetailFragment fragment;

    public TinAccountPickerListener(AccountDetailFragment accountDetailFragment) {
        this.fragment = accountDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountDetailFragment accountDetailFragment = this.fragment;
        Objects.requireNonNull(accountDetailFragment);
        TINAccountsDataContainer container = AppSession.getInstance().tinAccounts;
        TinChoiceSheet newInstance = TinChoiceSheet.Companion.newInstance(container.getActiveTINAccounts(), container.getSelectedTINAccount(), new TINAccountSelectListener(accountDetailFragment));
        // The sheet is shown on the activity's support fragment manager under the tag
        // "TIN_CHOICE_DIALOG". requireActivity throws if the fragment is detached.
        newInstance.show(accountDetailFragment.requireActivity().getSupportFragmentManager(), "TIN_CHOICE_DIALOG");
    }
}

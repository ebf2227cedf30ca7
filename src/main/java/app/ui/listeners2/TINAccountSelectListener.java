/*
 * Receives a TIN account picked in the choice sheet and makes it the session's selected TIN
 * account. It then sets the updateAcc preference flag and refreshes the account detail fragment's
 * header and state.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import app.banking.helpers2.PreferenceUtils;
import app.dialog.TinChoiceSheet;
import app.session.AppSession;

public final class TINAccountSelectListener implements TinChoiceSheet.TinSelectionListener {
    public final AccountDetailFragment owner;

    @Override
    public final void onTinSelected(TINAccount tinAccount) {
        AccountDetailFragment accountDetailFragment = owner;
        AppSession session = AppSession.getInstance();
        String productUserGuid = tinAccount.getProductUserGuid();
        TINAccount tinAccountByGuid;
        // use the already loaded account if there is one, else select it by its guid
        if (session.tinAccounts != null && (tinAccountByGuid = session.tinAccounts.getTINAccountByGuid(productUserGuid)) != null) {
            session.tinAccounts.setSelectedTINAccount(tinAccountByGuid);
        } else {
            session.selectTINAccount(productUserGuid);
        }
        // Written before the header update and the restoreState call below.
        PreferenceUtils.putBoolean("updateAcc", true);
        accountDetailFragment.updateTinAccountHeader();
        // Runs last, after the selection and the flag have been stored, with a null argument.
        accountDetailFragment.restoreState(null);
    }

    public TINAccountSelectListener(AccountDetailFragment fragment) {
        this.owner = fragment;
    }
}

/*
 * Turns a TIN account selection on a BusinessTransferFragment into an account-details load. It
 * builds an AccountDetailsInfoObj from the FIID string resource and from the account's product
 * user GUID and retail-TIN flag, then hands it to the fragment's startLoadingRequest.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import java.util.Objects;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.transfer.recipients.AccountSelectionListener;

/**
 * User has selected a new account; loads the account details
 * for the selected TIN account.
 */
public final class TinAccountClickHandler implements AccountSelectionListener {

    public final BusinessTransferFragment screen;

    public TinAccountClickHandler(BusinessTransferFragment screen){
        this.screen = screen;
    }

    @Override
    public final void onAccountSelected(final TINAccount tinAccount) {
        final SessionFragment screen = this.screen;
        final int init_state = BusinessTransferFragment.INITIAL_STATE;
        // Throws NullPointerException if the handler was built with a null fragment, before any
        // request object is created.
        Objects.requireNonNull(screen);
        final AccountDetailsInfoObj accountDetailsInfoObj = new AccountDetailsInfoObj();
        accountDetailsInfoObj.setFIID(AppUtils.getString(R.string.fiid));
        // The customer id is the selected account's product user GUID, rather than the session
        // userId that ScheduledTransferListFragment sends.
        accountDetailsInfoObj.setFICustomerId(tinAccount.getProductUserGuid());
        accountDetailsInfoObj.setRetailTinSelected(tinAccount.isRetailTin());
        screen.startLoadingRequest(accountDetailsInfoObj);
    }
}

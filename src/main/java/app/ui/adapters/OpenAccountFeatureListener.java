/*
 * On click, shows account details inside the AccountDetailActivity behind the
 * TransactionHistoryAdapter. If that activity has no additional-details fragment yet, a new
 * AccountDetailsFragment with the account under "ACCOUNT_KEY" is added through its
 * fragmentSwitcher. The feature is marked known on every click, whether or not a fragment was
 * added.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.banking.helpers2.AppUtils;
import app.ui.listeners2.AccountDetailsFragment;

public final class OpenAccountFeatureListener implements View.OnClickListener {

    public OpenAccountFeatureListener(TransactionHistoryAdapter host, Account account) {
        this.host = host;
        this.account = account;
    }

    public final void onClick(View view) {
        // The host adapter's listener must be an AccountDetailActivity, or this cast throws.
        AccountDetailActivity accDet = (AccountDetailActivity) host.listener;

        Fragment accountDetailsFragment = accDet.getAdditionalDetailsFragment();
        if(accountDetailsFragment == null) {
            accountDetailsFragment = new AccountDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ACCOUNT_KEY", account);
            accountDetailsFragment.setArguments(bundle);

            accDet.fragmentSwitcher.addFragment(accountDetailsFragment);

        }

        AppUtils.markFeatureKnown("account_detail_feature");
    }


    public final TransactionHistoryAdapter host;
    public final Account account;
}

/*
 * Handles a tap in an account-choice dialog: it closes the dialog, makes the tapped row the
 * fragment's selected account and shows it, then stores the chosen account id in a private
 * preferences file named from the encoded hashed username.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.util.EditTextUtils;

public class AccountSelectListener implements android.widget.AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final CheckDepositFragment fragment;

    public AccountSelectListener(CheckDepositFragment checkDepositFragment, Dialog dialog2) {
        this.fragment = checkDepositFragment;
        this.dialog = dialog2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.dialog.dismiss();
        // Each row view carries its Account as the view tag, and the row id j is passed on cast to
        // an int.
        Account account = (Account) view.getTag();
        // selectAccount runs before the save, which reads the static accountId it leaves
        // behind.
        this.fragment.selectAccount(i);
        this.fragment.bindAccountView(account, (int) j);
        String userKey = PreferenceUtils.getHashedUsername();
        EditTextUtils.savePreference(AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(userKey), 0), "KEY_SELECTED_ACCOUNT_ID", CheckDepositFragment.accountId);
    }
}

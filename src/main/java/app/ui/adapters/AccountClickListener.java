/*
 * Forwards a click to the owning AccountSelectAdapter's onAccountSelected callback, passing the
 * Account this listener was built with; the clicked view itself is ignored.
 */
package app.ui.adapters;

import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

public final class AccountClickListener implements View.OnClickListener {

    public final void onClick(View it) {
        AccountSelectAdapter adapted = this.owner;
        adapted.onAccountSelected.invoke(this.account);

    }

   public AccountClickListener(AccountSelectAdapter owner, Account account) {
        this.owner = owner;
        this.account = account;
    }

    public final AccountSelectAdapter owner;
    public final Account account;
}

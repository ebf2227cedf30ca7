/*
 * Shows a list of accounts for the user to pick from, one row per account in the given list.
 * onCreateViewHolder inflates each row and wraps it in an AccountTitleViewHolder. onBindViewHolder
 * gives that row a fresh AccountViewModel and a click listener for its account. The list and the
 * selection callback are fixed when the adapter is built.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.account.viewmodel.AccountViewModel;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class AccountSelectAdapter extends RecyclerView.Adapter {

    /**
     * The casts only narrow the wildcard types. The list reference itself is stored, so later
     * changes to it show up in getItemCount and binding.
     */
    public AccountSelectAdapter(List<? extends Account> accounts, Function1<? super Account, kotlin.Unit> onAccountSelected) {
        super();
        this.accounts = (List<Account>) accounts;
        this.onAccountSelected = (Function1<Account, kotlin.Unit>) onAccountSelected;
    }

    public final List<Account> accounts;
    public final Function1<Account, kotlin.Unit> onAccountSelected;

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates AccountTitleViewHolder
        // instances.
        AccountTitleViewHolder viewHolder = (AccountTitleViewHolder) holder;
        Account account = this.accounts.get(position);

        AccountTitleView accountTitleView = viewHolder.titleView;
        AccountViewModel accountViewModel = new AccountViewModel(account);
        accountTitleView.setAccountViewModel(accountViewModel);
        // A new listener is attached on every bind, so a recycled row reports the account it now
        // shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new AccountClickListener(this, account));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_cash_select_account_item_view, parent, false);
        return new AccountTitleViewHolder(view);
    }
}

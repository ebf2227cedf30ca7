/*
 * Lists TIN accounts by location name in a RecyclerView and marks the one equal to selectedAccount
 * with a check icon at the end. Each new view holder gets a TinAccountSelectLambda, which turns
 * the tapped row's adapter position back into a TINAccount and passes it to onItemClicked.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TinAccountListAdapter extends RecyclerView.Adapter {

    public int getItemCount() {
        return this.tinAccounts.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TinAccountViewHolder holder = (TinAccountViewHolder) viewHolder;
        TINAccount acct = this.tinAccounts.get(position);
        // Intrinsics.areEqual is a null-tolerant equals, so the TINAccount's equals decides which
        // row is checked.
        boolean isSelected = Intrinsics.areEqual(acct, this.selectedAccount);
        holder.nameView.setText(acct.getLocationName());
        // A zero drawable clears the end icon, so a recycled row that was checked loses its mark
        // when it is bound to another account.
        int checkIcon = 0;
        if (isSelected) {
            checkIcon = R.drawable.ic_blue_checkmark;
        }

        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checkIcon, 0);

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tin_account_list_row, parent, false);

        TinAccountSelectLambda clickHandler = new TinAccountSelectLambda(this);

        return new TinAccountViewHolder(view, clickHandler);

    }

    public TinAccountListAdapter(List<TINAccount> tinAccounts, TINAccount selectedAccount, Function1<? super TINAccount, Unit> onItemClicked) {
        super();
        this.tinAccounts =  tinAccounts;

        this.selectedAccount = selectedAccount;

        // Casts the wildcard-typed callback so TinAccountSelectLambda can pass it a TINAccount.
        this.onItemClicked = (Function1<TINAccount, Unit>) onItemClicked;
    }

    public final List<TINAccount> tinAccounts;

    public final TINAccount selectedAccount;

    public final Function1<TINAccount, Unit> onItemClicked;
}

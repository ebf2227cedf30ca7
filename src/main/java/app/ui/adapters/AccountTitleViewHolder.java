/*
 * Holds one account row and looks up its title view once, when the holder is built, so each bind
 * can reuse it. The view with that id must be an AccountTitleView.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AccountTitleView;

public final class AccountTitleViewHolder extends RecyclerView.ViewHolder {

    public final AccountTitleView titleView;

    public AccountTitleViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.pelnoViaSelectAccountItemTxtTitle);
        this.titleView = (AccountTitleView) view;
    }
}

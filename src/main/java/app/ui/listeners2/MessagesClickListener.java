/*
 * Click listener on the account detail screen that opens MessagesActivity. It builds an explicit
 * intent from the fragment's host context and starts it through the fragment itself.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.MessagesActivity;

/**
 * AccountDetailFragment: opens the messages screen
 */
public final class MessagesClickListener implements View.OnClickListener {
    public final AccountDetailFragment fragment;

    public MessagesClickListener(AccountDetailFragment accountDetailFragment) {
        this.fragment = accountDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountDetailFragment accountDetailFragment = this.fragment;
        // No extras are attached, so the messages screen starts without any account data from
        // here.
        accountDetailFragment.startActivity(new Intent(accountDetailFragment.getHostContext(), MessagesActivity.class));
    }
}

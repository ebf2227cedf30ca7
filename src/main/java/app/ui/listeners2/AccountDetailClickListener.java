/*
 * Handles a click on the check deposit confirmation screen by opening the account detail screen.
 * It builds an explicit intent from the fragment's application context and starts it through the
 * fragment. It then asks the fragment to finish its host.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationFragment;

/**
 * Opens the account detail screen and finishes the host.
 */
public class AccountDetailClickListener implements View.OnClickListener {
    public final CheckDepositConfirmationFragment fragment;

    public AccountDetailClickListener(CheckDepositConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckDepositConfirmationFragment fragment = this.fragment;
        int i = CheckDepositConfirmationFragment.STATE;
        Context context = fragment.appContext;
        Intent intent = new Intent(context, AccountDetailActivity.class);
        // SINGLE_TOP together with REORDER_TO_FRONT brings an account detail activity that is
        // already in the task to the front, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivity(intent);
        // Runs after startActivity, so the account detail screen has already been requested before
        // the host is finished.
        fragment.finishHost();
    }
}

/*
 * Forwards a tap on the transaction history screen's back button to the host activity's
 * onBackPressed, so the activity's own back handling decides where the user goes.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Toolbar back button; it does nothing when the fragment is no longer attached to an activity.
 */
public final class TransactionHistoryBackClickListener implements View.OnClickListener {
    public final BaseTransactionHistoryFragment fragment;


    // handles the 'back' to previous screen
    @Override
    public final void onClick(View v) {
        ComponentActivity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    public TransactionHistoryBackClickListener(BaseTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Handles the action-bar logout tap on the transaction history screen in the same way as the SSO
 * browser listener: it records LOGOUT_FROM_ACTIONBAR, then calls logout on the owning fragment's
 * host activity.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

/**
 * Logs out from the action bar only when the host activity is an IFSActivityController; other
 * hosts do nothing.
 */
public final class TransactionHistoryLogoutClickListener implements View.OnClickListener {
    public final BaseTransactionHistoryFragment owner;

    public TransactionHistoryLogoutClickListener(BaseTransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The event is tracked even if no logout follows.
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        // Read at tap time. A detached fragment returns null, which fails the instanceof test
        // below, so nothing is logged out.
        FragmentActivity activity = this.owner.getActivity();
        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).logout();
        }
    }
}

/*
 * Runs when an animation on the scheduled transfer list ends: it restores the row the adapter kept
 * aside, refreshes the list, and switches to the empty state when no subscriptions remain.
 */
package app.ui.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.transfer.recipients.ScheduledTransferAdapter;
import app.banking.helpers2.TransferDisplayHelper;

public class ScheduledTransferAnimationListener extends AnimatorListenerAdapter {
    public final ScheduledTransferListFragment.RowSnapshot holder;

    public ScheduledTransferAnimationListener(ScheduledTransferListFragment.RowSnapshot rowSnapshot) {
        this.holder = rowSnapshot;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        ScheduledTransferAdapter scheduledTransferAdapter = this.holder.fragment.adapter;
        View view = scheduledTransferAdapter.unusedRow;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Height -1 is MATCH_PARENT, giving the row its full height back, and the adapter
            // reference is cleared so the restore happens only once.
            layoutParams.height = -1;
            scheduledTransferAdapter.unusedRow.setLayoutParams(layoutParams);
            scheduledTransferAdapter.unusedRow = null;
        }
        this.holder.fragment.adapter.notifyDataSetChanged();
        if (TransferDisplayHelper.isSubscriptionListEmpty()) {
            this.holder.fragment.showEmptyState();
        }
    }
}

/*
 * Handles the transfer list's recipient dialog: after onDone, with a row view present it starts a
 * height animation on the adapter's selected row, and without one it calls removeRecipient at
 * once.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;

import app.ui.adapters.AnimationEndListener;
import app.ui.adapters.HeightAnimatorUpdateListener;
import app.ui.adapters.TransferAccountsAdapter;

public final class SwipeDismissDialogListener implements DialogInterface.OnClickListener {
    public final MakeTransferFragment fragment;

    public SwipeDismissDialogListener(MakeTransferFragment transferAmountFragment) {
        this.fragment = transferAmountFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MakeTransferFragment transferAmountFragment = this.fragment;
        transferAmountFragment.onDone();
        TransferAccountsAdapter transferAccountsAdapter = transferAmountFragment.accountListAdapter;
        // Without an adapter only onDone runs.
        if (transferAccountsAdapter != null) {
            View itemView = transferAccountsAdapter.selectedHolder.itemView;
            if (itemView == null) {
                ((MakeTransferFragment) transferAccountsAdapter.listener).removeRecipient();
            } else {
                // collapse the swiped row to a height of 1 before it is removed
                TransferAccountsAdapter.HeightHolder collapseAnimation = transferAccountsAdapter.new HeightHolder(itemView);
                // The animation runs 200 ms from the row's current height down to 1, with both
                // listeners attached before start so no update or end event is missed.
                ValueAnimator animator = ValueAnimator.ofInt(itemView.getHeight(), 1).setDuration(200L);
                animator.addListener(new AnimationEndListener(collapseAnimation));
                animator.addUpdateListener(new HeightAnimatorUpdateListener(collapseAnimation));
                animator.start();
            }
        }
    }
}

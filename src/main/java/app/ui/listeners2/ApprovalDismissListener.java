/*
 * Dialog button handler that only calls onDone on the approval detail fragment, leaving the
 * activity open and setting no result.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.ApprovalDetailFragment;

public final class ApprovalDismissListener implements DialogInterface.OnClickListener {
    public final ApprovalDetailFragment fragment;

    public ApprovalDismissListener(ApprovalDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.onDone();
    }
}

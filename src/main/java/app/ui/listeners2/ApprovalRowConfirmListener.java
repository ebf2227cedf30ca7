package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment;

import app.ui.adapters.item.SelectableItem;

/**
 * Answer to the approve/decline question asked from the approvals list: action 0 (Yes) sends the
 * request for the row, action 1 (No) only closes the question.
 */
public final class ApprovalRowConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ApprovalsFragment fragment;
    public final SelectableItem row;

    public ApprovalRowConfirmListener(int action, ApprovalsFragment fragment, SelectableItem row) {
        this.action = action;
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes for either answer, before any request is sent.
        dialog.dismiss();
        // Any action other than 0 only closes the dialog; the pressed button (which) is never
        // read.
        if (action == 0) {
            fragment.updateSelectedRow(row);
        }
    }
}

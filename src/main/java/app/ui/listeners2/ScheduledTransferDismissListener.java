/*
 * On a dialog click, calls onDone and then, if the selected model is still flagged as selected,
 * clears that flag and the fragment's selection; an unflagged or missing model is left as is.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

public class ScheduledTransferDismissListener implements android.content.DialogInterface.OnClickListener {
    public final ScheduledTransferListFragment fragment;

    public ScheduledTransferDismissListener(ScheduledTransferListFragment scheduledTransferListFragment) {
        this.fragment = scheduledTransferListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onDone();
        ScheduledTransferViewModel scheduledTransferViewModel = this.fragment.selectedModel;
        if (scheduledTransferViewModel != null && scheduledTransferViewModel.isSelected) {
            // The flag is reset before selectModel(null) so the model no longer reports itself
            // selected.
            scheduledTransferViewModel.isSelected = false;
            this.fragment.selectModel(null);
        }
    }
}

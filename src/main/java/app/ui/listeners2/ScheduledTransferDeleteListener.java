/*
 * Handles a scheduled transfer deletion dialog: after onDone it takes the fragment's selected
 * model and sends a delete for its subscription id, either as a command or as a request object.
 * Nothing is sent when the adapter, the selected model or the subscription id is missing.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import app.transfer.recipients.ScheduledTransferAdapter;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.network.command.DeleteScheduledTransfersCommand;

public class ScheduledTransferDeleteListener implements android.content.DialogInterface.OnClickListener {
    public final ScheduledTransferListFragment fragment;

    public ScheduledTransferDeleteListener(ScheduledTransferListFragment scheduledTransferListFragment) {
        this.fragment = scheduledTransferListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onDone();
        ScheduledTransferAdapter scheduledTransferAdapter = this.fragment.adapter;
        // onDone has already run, so it happens even when a check below stops the delete.
        if (scheduledTransferAdapter != null) {
            ScheduledTransferViewModel scheduledTransferViewModel = this.fragment.selectedModel;
            if (scheduledTransferViewModel != null) {
                String str = scheduledTransferViewModel.subscriptionId;
                // TextUtils.isEmpty treats null and empty ids alike, so a model without a
                // subscription id sends nothing.
                if (!TextUtils.isEmpty(str)) {
                    // With CBS enabled the delete goes through a command with a loading message
                    // and the delete request code; otherwise a request object is built with that same
                    // code.
                    if (AppUtils.isCbsEnabled()) {
                        DeleteScheduledTransfersCommand deleteScheduledTransfersCommand = new DeleteScheduledTransfersCommand(this.fragment.requireContext(), true, str, this.fragment);
                        ScheduledTransferListFragment scheduledTransferListFragment = this.fragment;
                        // The command goes to onRequestResult with the loading message resource
                        // and the request code, and the return skips building a request object.
                        scheduledTransferListFragment.onRequestResult(deleteScheduledTransfersCommand, (int) R.string.loading_delete_srt_message, BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER);
                        return;
                    }
                    ScheduledTransferInfoObj scheduledTransferInfoObj = new ScheduledTransferInfoObj(BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER);
                    // The request carries the normalised FIID from resources, the session's user
                    // id as customer id and the subscription id, and is then sent through
                    // startLoadingRequest.
                    scheduledTransferInfoObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
                    scheduledTransferInfoObj.setFICustomerId(AppSession.getInstance().userId);
                    scheduledTransferInfoObj.setSubscriptionId(str);
                    this.fragment.startLoadingRequest(scheduledTransferInfoObj);
                }
            }
        }
    }
}

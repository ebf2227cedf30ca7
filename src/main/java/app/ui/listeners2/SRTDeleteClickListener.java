package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;

import app.banking.helpers2.AppUtils;
import app.network.command.DeleteScheduledTransfersCommand;
import app.session.AppSession;

/**
 * {@link DialogInterface.OnClickListener} for deletion of pending scheduled Transfer.
 */
public class SRTDeleteClickListener implements DialogInterface.OnClickListener {

    public final SRTViewFragment fragment;

    /**
     * Create new instance.
     *
     * @param fragment {@link SRTViewFragment}
     */
    public SRTDeleteClickListener(SRTViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The dialog is closed first, and nothing is sent when the transfer has no subscription id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SRTViewFragment fragment = this.fragment;
        fragment.onDone();
        String subsID = fragment.srtData.subscriptionId;

        if (TextUtils.isEmpty(subsID)) {
            return;
        }

        // Either the delete command or the legacy request is sent, both under the same request id, so
        // result handling keyed on it covers both.
        if (AppUtils.isCbsEnabled()) {
            Context context = fragment.requireContext();
            // call delete scheduled transfer api
            fragment.onRequestResult(new DeleteScheduledTransfersCommand(context, true, subsID, fragment), R.string.loading_delete_srt_message, BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER);
        } else {
            // prepare the request
            ScheduledTransferInfoObj srtObj = new ScheduledTransferInfoObj(BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER);
            // The request carries the normalized FIID resource, the session user id and the
            // subscription id.
            srtObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)));
            AppSession session = AppSession.getInstance();
            srtObj.setFICustomerId(session.userId);
            srtObj.setSubscriptionId(subsID);

            // send the request to the service
            fragment.startLoadingRequest(srtObj);
        }
    }
}

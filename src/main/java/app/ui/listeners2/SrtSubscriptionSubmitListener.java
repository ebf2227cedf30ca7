/*
 * Submits a scheduled transfer subscription built from SRTEditSubscriptionFragment when a dialog
 * button is pressed. It calls onDone first, then builds a Subscription from the normalized fiid
 * resource, the session user id, and the fragment's frequency entries and actions. When
 * AppUtils.isCbsEnabled is true, the subscription goes out as a POST or PUT command depending on
 * its id; otherwise it is wrapped in an info object for the fragment's loading request.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.network.command.PostScheduleTransfersCommand;
import app.network.command.PutScheduleTransfersCommand;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.models.request.ScheduleTransferRequestBody;

import java.util.Objects;

/**
 * Builds the scheduled transfer subscription and submits it
 */
public class SrtSubscriptionSubmitListener implements DialogInterface.OnClickListener {
    public final SRTEditSubscriptionFragment fragment;

    public SrtSubscriptionSubmitListener(SRTEditSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDone();
        SRTEditSubscriptionFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        String fiid = AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid));
        String userId = AppSession.getInstance().userId;
        ScheduledTransferViewModel scheduledTransferViewModel = fragment.subscriptionModel;
        // An existing view model supplies subscriptionId for an edit; without one, the constructor
        // without an id is used. Both paths call buildFrequencyEntries and
        // buildSubscriptionActions, and the type is always "SCHTRNSFR".
        Subscription subscription = scheduledTransferViewModel != null ? new Subscription(scheduledTransferViewModel.subscriptionId, fiid, userId, "SCHTRNSFR", fragment.buildFrequencyEntries(), fragment.buildSubscriptionActions()) : new Subscription(fiid, userId, "SCHTRNSFR", fragment.buildFrequencyEntries(), fragment.buildSubscriptionActions());
        if (AppUtils.isCbsEnabled()) {
            // A null or empty id takes the POST path, and any other id is sent with PUT. A view
            // model whose subscriptionId is empty therefore still posts.
            if (subscription.getId() == null || subscription.getId().length() == 0) {
                ScheduleTransferRequestBody requestBody = subscription.getScheduleRecurringTransferObject();
                // Both commands share the loading message, the request id
                // REQUEST_SRT_SUBMIT_SUBSCRIPTION and the fragment as callback. requireContext
                // throws if the fragment is detached.
                fragment.onRequestResult(new PostScheduleTransfersCommand(fragment.requireContext(), requestBody, fragment), R.string.srt_loading_message, BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION);
                return;
            }
            ScheduleTransferRequestBody requestBody = subscription.getScheduleRecurringTransferObject();
            fragment.onRequestResult(new PutScheduleTransfersCommand(fragment.requireContext(), requestBody, fragment), R.string.srt_loading_message, BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION);
            return;
        }
        SRTSubmitSubscriptionInfoObj sRTSubmitSubscriptionInfoObj = new SRTSubmitSubscriptionInfoObj();
        sRTSubmitSubscriptionInfoObj.setSubscription(subscription);
        fragment.startLoadingRequest(sRTSubmitSubscriptionInfoObj);
    }
}

/*
 * Loads the scheduled transfers for a ScheduledTransferListFragment; both callbacks cast the
 * listener to that type, so it must be one. execute() requests the transfers with the fixed
 * argument "scheduled_transfers". deliverResult converts the subscriptions through
 * TransferDisplayHelper.toSubscriptions, stores them in AppSession, then has the fragment re-check
 * its session state. Errors go to the fragment's handleSystemError with the "Epoxy
 * ScheduledTransfers Error" tag.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.SubscriptionsModel;

import app.banking.helpers2.TransferDisplayHelper;
import app.session.AppSession;
import app.ui.listeners2.ScheduledTransferListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GetScheduledTransfersCommand extends ContextCommand {
    public final GetScheduledTransfersListener listener;

    public GetScheduledTransfersCommand(Context context, final GetScheduledTransfersListener getScheduledTransfersCommandListener) {
        super(getScheduledTransfersCommandListener,context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(getScheduledTransfersCommandListener, "getScheduledTransfersCommandListener");

        this.listener = getScheduledTransfersCommandListener;
    }

    @Override
    public void execute() {
        final String transfer = "scheduled_transfers";

        dataService.getScheduledTransfers(transfer).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String errorMessage = errorResponse.getMessage() + "";

        ScheduledTransferListFragment mFragRef = (ScheduledTransferListFragment)this.listener;
        mFragRef.handleSystemError(errorResponse, "Epoxy ScheduledTransfers Error");
    }

    @Override
    public void deliverResult(Object result) {
        SubscriptionsModel scheduledTransfersResponse = (SubscriptionsModel)result;
        ScheduledTransferListFragment mFragRef = (ScheduledTransferListFragment)this.listener;
        // A null body, as from a 204 marked valid, stores nothing. A non-null body must carry a
        // non-null subscriptions list, since size() is called on it.
        if (scheduledTransfersResponse != null) {
            scheduledTransfersResponse.getSubscriptions().size();
            Subscriptions subscription = TransferDisplayHelper.toSubscriptions(scheduledTransfersResponse.getSubscriptions());
            AppSession.getInstance().putDataContainer(subscription);

            mFragRef.checkSessionState(true);
        }
    }

    public interface GetScheduledTransfersListener extends CommandListener {

    }
}

/*
 * Updates an existing scheduled transfer through the data service and passes the reply to a
 * listener that must be an SRTEditSubscriptionFragment. On success, the first converted
 * subscription goes into the AppSession data containers and the fragment's session check runs. On
 * failure, an ErrorDataContainer is stored in AppSession under the active index. A Message with
 * the mapped code and that index then reaches the fragment's handleServiceResponse.
 */
package app.network.command;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.banking.helpers2.TransferDisplayHelper;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.core.models.request.ScheduleTransferRequestBody;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.SubscriptionsModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class PutScheduleTransfersCommand extends ContextCommand {
    /**
     * Both fields are final and set once in the constructor, and the listener is also handed to
     * the base class.
     */
    public final ScheduleTransferRequestBody requestBody;
    public final PutScheduleTransfersCommand.PutScheduleTransfersCommandListener listener;

    /**
     * Java needs super to run first, so the null checks follow it; a null argument is rejected
     * before any field is set.
     */
    public PutScheduleTransfersCommand(Context context, ScheduleTransferRequestBody scheduleTransferRequestBody, PutScheduleTransfersCommand.PutScheduleTransfersCommandListener putScheduleTransfersCommandListener) {
        super(putScheduleTransfersCommandListener, context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scheduleTransferRequestBody, "scheduleTransferRequestBody");
        Intrinsics.checkNotNullParameter(putScheduleTransfersCommandListener, "putScheduleTransfersCommandListener");
        this.requestBody = scheduleTransferRequestBody;
        this.listener = putScheduleTransfersCommandListener;
    }

    @Override
    public void execute() {
        // Uses updateScheduledTransfer with the same "scheduled_transfers" name as the create
        // command, and gives this command to enqueue as the callback.
        this.dataService.updateScheduledTransfer("scheduled_transfers", this.requestBody).enqueue(this);
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String.valueOf(errorResponse.getMessage());
        // The cast means the listener must be an SRTEditSubscriptionFragment, or a
        // ClassCastException is thrown before any error is stored.
        SessionFragment fragment = (SRTEditSubscriptionFragment) this.listener;
        Objects.requireNonNull(fragment);
        // A missing code stays at -1, which the mapping below turns into 2004.
        int errorCode = -1;
        if (errorResponse.getCode() != null) {
            errorCode = errorResponse.getCode();
        }
        String message = errorResponse.getMessage();
        if (!TextUtils.isEmpty(errorResponse.getLocalizedMessage())) {
            errorResponse.getLocalizedMessage();
        }
        // The active index from AppSession keys the stored container and is also sent as arg2, so
        // the message carries the key of this error.
        int requestId = AppSession.getInstance().activeIndex;
        ErrorDataContainer container = new ErrorDataContainer();
        container.setErrorType("SYSTEM_ERROR");
        // The code is stored as text, so a missing code is saved as "-1".
        container.setErrorCode(String.valueOf(errorCode));
        container.setErrorMessage(message);
        AppSession.getInstance().putErrorContainer(requestId, container);
        // For example, a code of 500 or a missing code gives arg1 = 2004, while 2300 is passed on
        // unchanged.
        Message errorMessage = new Message();
        // codes below 2000 are sent on as 2004
        errorMessage.arg1 = errorCode < 2000 ? 2004 : errorCode;
        errorMessage.arg2 = requestId;
        fragment.handleServiceResponse(errorMessage);
    }

    @Override
    public void deliverResult(Object o) {
        // A null result ends the call with no session update and no fragment callback.
        SubscriptionsModel model = (SubscriptionsModel) o;
        SessionFragment fragment = (SRTEditSubscriptionFragment) this.listener;
        Objects.requireNonNull(fragment);
        if (model != null) {
            model.getSubscriptions().size();
            // TransferDisplayHelper converts the raw subscriptions, and only the first converted
            // entry is kept.
            Subscription subscription = (Subscription) TransferDisplayHelper.toSubscriptions(model.getSubscriptions()).getSubscriptions().get(0);
            if (subscription != null) {
                AppSession.getInstance().putDataContainer(subscription);
            }
            // The session check runs for any non-null model, even when no subscription was stored.
            fragment.checkSessionState(true);
        }
    }

    public interface PutScheduleTransfersCommandListener extends BaseCommand.CommandListener {
    }
}

/*
 * Deletes one scheduled transfer by subscription id and reports back through
 * DeleteScheduledTransfersListener. execute() enqueues the delete call with this command as its
 * Callback. The base class then routes the outcome to deliverError, which forwards the
 * ErrorResponse to onError, or to deliverResult, which forwards the body as a Unit to onDeleted.
 */
package app.network.command;

import android.content.Context;

import com.banking.core.models.response.ErrorResponse;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteScheduledTransfersCommand extends ContextCommand {
    public final DeleteScheduledTransfersListener listener;
    public String subscriptionId;

    public DeleteScheduledTransfersCommand(Context context, boolean isNormalSession,String subscriptionId, final DeleteScheduledTransfersListener deleteScheduledTransfersCommandListener) {
        super(deleteScheduledTransfersCommandListener,context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
        Intrinsics.checkNotNullParameter(deleteScheduledTransfersCommandListener, "deleteScheduledTransfersCommandListener");

        this.subscriptionId = subscriptionId;
        this.listener = deleteScheduledTransfersCommandListener;
    }

    @Override
    public void execute() {
        dataService.deleteScheduledTransfer(subscriptionId).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String errorMessage = errorResponse.getMessage() + "";

        listener.onError(errorResponse);
    }

    @Override
    public void deliverResult(Object result) {
        // The response carries no data, and a 204 marked valid arrives here as null, so onDeleted
        // may receive null.
        Unit scheduledTransfersResponse = (Unit) result;
        listener.onDeleted(scheduledTransfersResponse);
    }

    public interface DeleteScheduledTransfersListener extends CommandListener {
        void onError(ErrorResponse error);

        void onDeleted(Unit scheduledTransfersResponse);
    }
}

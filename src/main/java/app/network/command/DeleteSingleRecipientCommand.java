/*
 * Deletes a recipient identified by four values from the query map and updates the owning transfer
 * screen directly. execute() sends the request with this command as its Callback. Both outcomes
 * clear the fragment's selected recipient. An error is then reported as a system error with the
 * "IntraFI Epoxy Error" tag. A result instead clears TransferDisplayHelper's subscriptions and
 * makes the fragment re-check its session state.
 */
package app.network.command;

import android.content.Context;

import com.banking.core.models.response.DeleteSingleRecipientResponseModel;
import com.banking.core.models.response.ErrorResponse;

import app.banking.helpers2.TransferDisplayHelper;
import app.ui.listeners2.MakeTransferFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Deletes a recipient; the listener must be a MakeTransferFragment, because both callbacks cast
 * it.
 */
public final class DeleteSingleRecipientCommand extends ContextCommand{
    public DeleteSingleRecipientListener listener;
    public Map<String, String> queryParameters;

    public DeleteSingleRecipientCommand(Context context, Map<String, String> queryParameter, DeleteSingleRecipientListener deletedSingleRecipientCommandListener) {
        super(deletedSingleRecipientCommandListener,context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(queryParameter, "queryParameter");
        Intrinsics.checkNotNullParameter(deletedSingleRecipientCommandListener, "deletedSingleRecipientCommandListener");

        queryParameters = queryParameter;
        listener = deletedSingleRecipientCommandListener;
    }

    @Override
    public void execute() {
        // String.valueOf turns a missing key into the text "null", so an absent recipientNickname
        // is sent as "null" rather than failing.
        dataService.deleteRecipient(String.valueOf(queryParameters.get("recipientId")), String.valueOf(queryParameters.get("recipientAccountNumber")), String.valueOf(queryParameters.get("recipientNickname")),String.valueOf(queryParameters.get("recipientLastname"))).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        String errorMessage = errorResponse.getMessage() + "";

        MakeTransferFragment mFragRef = (MakeTransferFragment)this.listener;
        mFragRef.selectedRecipient = null;
        mFragRef.handleSystemError(errorResponse, "IntraFI Epoxy Error");
    }

    @Override
    public void deliverResult(Object result) {
        DeleteSingleRecipientResponseModel recipientsResponse = (DeleteSingleRecipientResponseModel)result;
        MakeTransferFragment mFragRef = (MakeTransferFragment)this.listener;
        // The fragment's selectedRecipient must still be set when a result arrives, since its
        // nickname is read before the field is cleared.
        String savedNickname = ((MakeTransferFragment)mFragRef).selectedRecipient.getNickName();
        mFragRef.selectedRecipient = null;
        TransferDisplayHelper.clearSubscriptions();

        mFragRef.checkSessionState(true);
    }

    public interface DeleteSingleRecipientListener extends CommandListener {
    }
}

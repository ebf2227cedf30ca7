/*
 * Calls the data service's getTransferFee with a call name and a request body supplied by the
 * caller, and gives this command to enqueue as the callback. A successful response is turned by
 * the fragment into an EpoxyTransferResponse and stored in AppSession, and then the fragment's
 * session check runs. An error goes to the fragment's handleSystemError with a fixed title.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.core.models.request.TransferMoneyRequestBody;
import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.TransferResponseModel;

import app.session.AppSession;
import app.ui.listeners2.MakeTransferFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Sends a test transfer and hands the built response to a listener that must be a
 * MakeTransferFragment.
 */
public final class PostTestTransferMoneyCommand extends ContextCommand {
    /**
     * Name of the call, passed as the first argument to getTransferFee; it comes from the
     * constructor's allowAccountsCall.
     */
    public String accountsCall;
    /**
     * These fields are public and not final, and execute reads them when it runs, so changes made
     * after construction are what gets sent.
     */
    public TransferMoneyRequestBody transferRequestBody;
    public PostTestTransferMoneyCommandListener listener;

    /**
     * Each argument is checked after the required super call, and a null one is rejected.
     */
    public PostTestTransferMoneyCommand(Context context, String allowAccountsCall, TransferMoneyRequestBody transferMoneyPostRequestBody, PostTestTransferMoneyCommandListener postTestTransferMoneyCommandListener) {
        super(postTestTransferMoneyCommandListener, context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(allowAccountsCall, "allowAccountsCall");
        Intrinsics.checkNotNullParameter(transferMoneyPostRequestBody, "transferMoneyPostRequestBody");
        Intrinsics.checkNotNullParameter(postTestTransferMoneyCommandListener, "postTestTransferMoneyCommandListener");
        this.accountsCall = allowAccountsCall;
        this.transferRequestBody = transferMoneyPostRequestBody;
        this.listener = postTestTransferMoneyCommandListener;
    }

    @Override
    public void execute() {
        this.dataService.getTransferFee(this.accountsCall, this.transferRequestBody).enqueue(this);
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        errorResponse.getMessage();
        // The cast requires a MakeTransferFragment listener; the fragment receives the whole error
        // response together with the title "Transfer Money Error".
        MakeTransferFragment transferAmountFragment = (MakeTransferFragment)this.listener;
        transferAmountFragment.handleSystemError(errorResponse, "Transfer Money Error");
    }

    @Override
    public void deliverResult(Object o) {
        // A null result ends the call without storing anything or notifying the fragment.
        TransferResponseModel model = (TransferResponseModel) o;
        MakeTransferFragment transferAmountFragment = (MakeTransferFragment)this.listener;
        Objects.requireNonNull(transferAmountFragment);
        if (model != null) {
            // The fragment, not this command, performs the conversion, so toEpoxyTransferResponse
            // decides what the stored container holds.
            EpoxyTransferResponse response = transferAmountFragment.toEpoxyTransferResponse(model);
            AppSession.getInstance().putDataContainer(response);
            // The container is stored before the session check is triggered.
            transferAmountFragment.checkSessionState(true);
        }
    }

    public interface PostTestTransferMoneyCommandListener extends BaseCommand.CommandListener {
    }
}

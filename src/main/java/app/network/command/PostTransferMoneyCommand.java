/*
 * Calls the data service's transferMoney with a call name and a request body supplied by the
 * caller, and gives this command to enqueue as the callback. A successful response is converted by
 * the fragment into an EpoxyTransferResponse and put into AppSession, and then the fragment's
 * session check runs. Errors go to handleSystemError with a fixed title.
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
 * Sends a real transfer; the handling matches the test transfer command, and the listener must be
 * a MakeTransferFragment.
 */
public final class PostTransferMoneyCommand extends ContextCommand {
    /**
     * Name of the call, passed as the first argument to transferMoney; it comes from the
     * constructor's allowAccountsCall.
     */
    public String accountsCall;
    /**
     * These fields are public and not final, and execute reads them when it runs, so values
     * changed after construction are the ones sent.
     */
    public TransferMoneyRequestBody transferRequestBody;
    public PostTransferMoneyCommand.PostTransferMoneyCommandListener listener;

    /**
     * Each argument is checked after the required super call, and a null one is rejected.
     */
    public PostTransferMoneyCommand(Context context, String allowAccountsCall, TransferMoneyRequestBody transferMoneyPostRequestBody, PostTransferMoneyCommand.PostTransferMoneyCommandListener postTransferMoneyCommandListener) {
        super(postTransferMoneyCommandListener, context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(allowAccountsCall, "allowAccountsCall");
        Intrinsics.checkNotNullParameter(transferMoneyPostRequestBody, "transferMoneyPostRequestBody");
        Intrinsics.checkNotNullParameter(postTransferMoneyCommandListener, "postTransferMoneyCommandListener");
        this.accountsCall = allowAccountsCall;
        this.transferRequestBody = transferMoneyPostRequestBody;
        this.listener = postTransferMoneyCommandListener;
    }

    @Override
    public void execute() {
        this.dataService.transferMoney(this.accountsCall, this.transferRequestBody).enqueue(this);
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        errorResponse.getMessage();
        // The cast requires a MakeTransferFragment listener, and the full error response goes to
        // it with the title "Transfer Money Error".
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
            // The fragment builds the container, so toEpoxyTransferResponse decides what
            // AppSession holds for this transfer.
            EpoxyTransferResponse response = transferAmountFragment.toEpoxyTransferResponse(model);
            AppSession.getInstance().putDataContainer(response);
            // The response is stored before the session check is triggered.
            transferAmountFragment.checkSessionState(true);
        }
    }

    public interface PostTransferMoneyCommandListener extends BaseCommand.CommandListener {
    }
}

/*
 * Fetches an account's transactions for a date range and hands them to a
 * BaseTransactionHistoryFragment; both callbacks cast the listener to that type, so it must be
 * one. deliverResult converts the AccountTransactionsModel with TransactionHistoryHandler and
 * stores the resulting EpoxyTransactionHistoryResponse in AppSession. Only then does it call
 * checkSessionState(true). Errors go to handleSystemError with the "Transaction History Error"
 * tag.
 */
package app.network.command;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.core.models.response.AccountTransactionsModel;
import com.banking.core.models.response.ErrorResponse;

import app.session.AppSession;
import app.ui.listeners2.BaseTransactionHistoryFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class GetTransactionHistoryCommand extends ContextCommand {
    public Map<String, String> queryParameters;
    public GetTransactionHistoryListener listener;

    public GetTransactionHistoryCommand(Context context, Map<String, String> queryParameter, GetTransactionHistoryListener getTransactionHistoryCommandListener) {
        super(getTransactionHistoryCommandListener,context);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(queryParameter, "queryParameter");
        Intrinsics.checkNotNullParameter(getTransactionHistoryCommandListener, "getTransactionHistoryCommandListener");

        queryParameters = queryParameter;
        listener = getTransactionHistoryCommandListener;
    }

    @Override
    public void execute() {
        // The map is expected to hold accountId, dateRangeStart and dateRangeEnd; a missing key
        // sends null for that argument.
        dataService.getTransactions(queryParameters.get("accountId"), queryParameters.get("dateRangeStart"),queryParameters.get("dateRangeEnd")).enqueue((this));
    }

    @Override
    public void deliverError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        errorResponse.getMessage();
        ((BaseTransactionHistoryFragment)this.listener).handleSystemError(errorResponse, "Transaction History Error");
    }

    @Override
    public void deliverResult(Object result) {
        AccountTransactionsModel accountTransactionsResponseModel = (AccountTransactionsModel)result;
        BaseTransactionHistoryFragment mFragRef = (BaseTransactionHistoryFragment)this.listener;
        // A null body from a 204 marked valid stores nothing and leaves the screen as it is.
        if (accountTransactionsResponseModel != null) {
            EpoxyTransactionHistoryResponse epoxyTransactionHistoryResponse = TransactionHistoryHandler.getEpoxyTransactionHistoryResponse(accountTransactionsResponseModel);
            AppSession.getInstance().putDataContainer(epoxyTransactionHistoryResponse);

            mFragRef.checkSessionState(true);
        }
    }

    public interface GetTransactionHistoryListener extends CommandListener {
    }


}

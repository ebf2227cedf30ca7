package service.callbacks;

import java.util.ArrayList;

import app.quickbalance.model.AccountItem;

/**
 * Receives the account list result or an error code.
 */
public interface ResponseHandler {
    // Called on success with the received list of accounts
    public void onSuccess(ArrayList<AccountItem> accountList);

    // The error handler
    public void onError(RequestManager.ErrorCode errorCode);

}

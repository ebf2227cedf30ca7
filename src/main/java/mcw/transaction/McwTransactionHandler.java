/*
 * Handles responses to two chained mobile cash requests, an OAuth2 token exchange and an
 * initiate-interaction call, both sent through NetworkService by startTransaction. Each response
 * reaches handleServiceResponse, which records a StepEvent through the ResultHolder and posts an
 * event on the Otto bus. A token success stores the access token on the shared McwRequest and
 * starts the interaction request, while failures go through reportError with a matching McwError.
 */
package mcw.transaction;

import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MCW.MCWAuthTokenDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitiateMCWInteractionInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.callbacks.ServiceCallback;
import app.session.AppSession;
import model.McwInitiatingEvent;
import model.McwCompleteEvent;
import model.TokenHolder;

public class McwTransactionHandler implements ServiceCallback {

    public final com.squareup.otto.Bus bus;
    public final McwRequest transaction;
    public final ResultHolder holder;
    public final McwUtils accountManager;

    public McwTransactionHandler(com.squareup.otto.Bus bus, ResultHolder holder, McwRequest request, McwUtils accountManager) {
        this.holder = holder;
        this.bus = bus;
        this.transaction = request;
        this.accountManager = accountManager;
    }

    /**
     * Resets and restarts the session timeout, then stores the request object and this handler in
     * AppSession under the request id before starting NetworkService. The service intent carries
     * only that id, so both must be registered first.
     */
    public final void startTransaction(BaseInfoObj requestObj) {
        SessionTimeoutManager.getInstance().resetElapsed();
        SessionTimeoutManager.getInstance().restartTimer();
        AppSession.getInstance().currentRequestType = requestObj.getRequestType();
        AppSession.getInstance().baseInfoObjects.put(requestObj.getRequestId(), requestObj);
        AppSession.getInstance().setNetworkListener(requestObj.getRequestId(), this);
        Intent launchService = new Intent(AppUtils.appContext, NetworkService.class);
        launchService.putExtra("requestId", requestObj.getRequestId());
        AppUtils.appContext.startService(launchService);
    }

    /**
     * Error path shared by both requests: it records step 5 with the error, posts a TokenHolder
     * wrapping the error on the bus, and tracks the error page view.
     */
    public final void reportError(McwError error) {
        holder.setResult(new StepEvent(error, 5));
        bus.post(new TokenHolder(error));
        SessionTracker.trackPageView(AnalyticsPage.MCW_ERROR);
    }

    @Override
    public void handleServiceResponse(Message message) {
        // arg2 identifies which request answered and arg1 holds a ResponseStatus code; a response
        // for any other request type is ignored.
        if (message.arg2 == BaseRequestCreator.REQUEST_OAUTH2_TOKEN_EXCHANGE) {
            if (message.arg1 == ServiceCallback.ResponseStatus.STATUS_SUCCESS.code) {
                MCWAuthTokenDataContainer dataContainer = (MCWAuthTokenDataContainer) AppSession.getInstance().dataContainers.get(MCWAuthTokenDataContainer.class.getName());
                // The token is saved on the shared McwRequest before setTransaction receives that
                // request, so the interaction request is built from a request that already has the
                // token.
                transaction.accessToken = dataContainer.getAccessToken();
                holder.setResult(new StepEvent(3));
                bus.post(new McwInitiatingEvent());
                InitiateMCWInteractionInfoObj requestObj = new InitiateMCWInteractionInfoObj();
                requestObj.setTransaction(transaction);
                // Registers this handler again as the listener, so the interaction response also
                // returns here.
                startTransaction(requestObj);
            } else if (
                    message.arg1 == ServiceCallback.ResponseStatus.STATUS_NO_NETWORK.code
            ) {
                reportError(McwError.MCW_OAUTH2_NETWORK_ERROR);
            } else {
                // Any other status, for example STATUS_SERVER_ERROR with code 2008, falls through
                // to the unknown error.
                reportError(McwError.MCW_UNKNOWN_ERROR);
            }
        } else if (
                message.arg2 == BaseRequestCreator.REQUEST_INITIATE_MCW_INTERACTION
        ) {
            if (message.arg1 == ServiceCallback.ResponseStatus.STATUS_SUCCESS.code) {
                // The staged transaction is cleared only on interaction success; every failure
                // branch leaves it in place.
                accountManager.clearStagedTransaction();
                holder.setResult(new StepEvent(4));
                bus.post(new McwCompleteEvent());
                PreferenceUtils.putBoolean("updateAcc", true);

                SessionTracker.trackEvents(AnalyticsEvent.MOBILE_CASH_SUCCESS);
            } else if (
                    message.arg1 == ServiceCallback.ResponseStatus.STATUS_NO_NETWORK.code
            ) {
                reportError(McwError.MCW_INTERACTION_NETWORK_ERROR);
            } else {
                // Other failures are split by the HTTP status in the stored error container: 400
                // becomes a bad-request error and 401 an auth error. A missing container, or any
                // other status such as 500, gives the unknown error.
                ErrorDataContainer error = AppSession.getInstance().getErrorContainer(BaseRequestCreator.REQUEST_INITIATE_MCW_INTERACTION);
                if (
                        error != null && error.getHttpStatusCode() == 400
                ) {
                    reportError(McwError.MCW_INITIATE_BAD_REQUEST_ERROR);
                } else if (
                        error != null && error.getHttpStatusCode() == 401
                ) {
                    reportError(McwError.MCW_INITIATE_AUTH_ERROR);
                } else {
                    reportError(McwError.MCW_UNKNOWN_ERROR);
                }
            }
        }
    }
}

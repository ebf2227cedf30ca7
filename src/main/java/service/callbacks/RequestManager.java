/*
 * Validates caller arguments and turns them into Volley requests on one queue. Each submit method
 * checks its arguments in order and returns FAILURE at the first bad one, without queueing
 * anything. Otherwise it wraps the caller's callback in a handler that serves as both the success
 * and error listener, tags the request with the context, and sets a 30-second timeout with no
 * retries and no response caching. It then queues the request and returns SUCCESS, so SUCCESS
 * means only that the request was queued; the outcome reaches the caller later through its
 * callback.
 */
package service.callbacks;

import android.content.Context;

import app.transactions.AccountListHandler;
import app.transactions.AccountsXmlHandler;
import app.transactions.BearerHeaderRequest;
import app.transactions.BearerJsonRequest;
import app.transactions.PasswordGrantRequest;
import app.transactions.RequestQueueHolder;
import app.transactions.ServiceCallback;
import app.transactions.TokenResponseListener;
import app.transactions.TransactionDataMapListener;
import app.transactions.TransactionListListener;
import app.transactions.TransactionRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

/*
 This class provides the client interface to the server API.
 It builds the server requests and adds them to the shared request queue.
 */
public class RequestManager {

    // Queue that all requests are added to; obtained in the constructor
    public RequestQueue requestQueue;

    /**
     * Creates the manager on top of the shared request queue.
     *
     * @param context current context; its application context is used
     */
    public RequestManager(Context context) {
        // The application context is handed to the holder instead of the caller's own context, so
        // an activity context is never passed to it.
        requestQueue = RequestQueueHolder.getHolderInstance(context.getApplicationContext())
                .getRequestQueue();
    }

    /**
     * Cancels all pending requests tagged with the given context.
     *
     * @param context tag of the requests to cancel; must not be null.
     */
    public void cancelAll(Context context) {
        // Requests are tagged with the context given to the submit methods, so only requests
        // submitted with this same context object are cancelled.
        checkInitialized();
        requestQueue.cancelAll(context);
    }

    /**
     * Submits an account request. Returns FAILURE when a required argument is missing.
     */
    public ResultCode submitRequest(Context context,
                                    ClientCredentials credentials, String username, String password,
                                    String accountNumber, String transactionCount, String endPointPath,
                                    String branch, AccountsDataMapHandler dataHandler) {
        String clientSecret = credentials.getClientSecret();// this cannot be null
        // A length of zero or less means empty; a string of spaces such as " " has length 1 and
        // passes.
        if (clientSecret == null || clientSecret.length() <= 0) {

            return ResultCode.FAILURE;
        }
        String clientId = credentials.getClientId();// this cannot be null
        if (clientId == null || clientId.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (username.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (password == null || password.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (accountNumber == null || accountNumber.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (dataHandler == null) {

            return ResultCode.FAILURE;
        }
        // This one handler object is passed below as both the response and the error listener, so
        // it receives whichever outcome arrives.
        AccountsXmlHandler accountListHandler = new AccountsXmlHandler(context, dataHandler);
        // endPointPath, transactionCount and branch are not validated and go to the request as
        // given, null or empty included.
        BearerHeaderRequest mAuthenticationRequest = new BearerHeaderRequest(clientId,
                clientSecret, username, password, accountNumber, endPointPath,
                transactionCount, branch, accountListHandler, accountListHandler);
        mAuthenticationRequest.setTag(context);
        // A 30000 ms timeout with 0 retries sends each request once and gives up after about 30
        // seconds without a response; with no retries the backoff multiplier is never applied.
        mAuthenticationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Kept out of Volley's response cache, so each submission goes to the network instead of
        // being answered from a stored response.
        mAuthenticationRequest.setShouldCache(false);
        // The request is queued only after every check has passed, so a FAILURE result never
        // leaves a request in the queue.
        requestQueue.add(mAuthenticationRequest);

        return ResultCode.SUCCESS;
    }

    /**
     * Same as {@link #submitRequestWithRetry} with allAccountsNeeded set to false.
     *
     * @param mHandler handler to provide client side callbacks
     * @return result code
     */
    public ResultCode submitRequestDefault(Context context,
                                           ClientCredentials authCredentials, String userName,
                                           String userPassword, String accountNumber,
                                           String transactionCount, String endPointPath, String branch,
                                           ResponseHandler mHandler) {
        return submitRequestWithRetry(context, authCredentials, userName,
                userPassword, accountNumber, transactionCount, endPointPath,
                branch, mHandler, false);
    }

    /**
     * Method to submit an account fetch request to RequestQueue.
     *
     * @param context           Context of the client activity
     * @param authCredentials   the credentials for authentication attempt
     * @param userName          username
     * @param userPassword      user's password
     * @param accountNumber     account number for the account that needs to be queried
     * @param mHandler          handler to provide client side callbacks
     * @param allAccountsNeeded passed on to the response handler
     * @return result code
     */
    public ResultCode submitRequestWithRetry(Context context,
                                             ClientCredentials authCredentials, String userName,
                                             String userPassword, String accountNumber,
                                             String transactionCount, String endPointPath, String branch,
                                             ResponseHandler mHandler, boolean allAccountsNeeded) {

        // Unlike submitRequest, this method also rejects a null context and null credentials
        // before reading from them.
        if (context == null) {

            return ResultCode.FAILURE;
        }

        if (authCredentials == null) {

            return ResultCode.FAILURE;
        }
        String clientSecret = authCredentials.getClientSecret();
        if (clientSecret == null || clientSecret.length() <= 0) {

            return ResultCode.FAILURE;
        }
        String clientId = authCredentials.getClientId();
        if (clientId == null || clientId.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (userName == null || userName.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (userPassword == null || userPassword.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (accountNumber == null || accountNumber.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (mHandler == null) {

            return ResultCode.FAILURE;
        }
        // allAccountsNeeded reaches only the handler; the BearerHeaderRequest gets the same
        // arguments as in submitRequest.
        AccountListHandler accountListHandler = new AccountListHandler(context, mHandler, allAccountsNeeded);
        BearerHeaderRequest mAuthenticationRequest = new BearerHeaderRequest(clientId,
                clientSecret, userName, userPassword, accountNumber, endPointPath,
                transactionCount, branch, accountListHandler, accountListHandler);
        mAuthenticationRequest.setTag(context);
        mAuthenticationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mAuthenticationRequest.setShouldCache(false);
        // Tagged with the context above, so cancelAll with the same context removes this request
        // if it is still pending.
        requestQueue.add(mAuthenticationRequest);
        return ResultCode.SUCCESS;

    }

    /**
     * Method to post the beacon usage
     *
     * @return result code
     */
    public ResultCode submitRequestBeacon(Context context,
                                          ClientCredentials authCredentials,
                                          String subjectId,
                                          String userName,
                                          String userPassword,
                                          ReportType reportType,
                                          String beaconId,
                                          String locationId,
                                          String servicePath,
                                          String requestData,
                                          Retryable dataRecievedListener) {
        // locationId, servicePath and requestData are not checked and go to the request as given.
        // reportType must be non-null, because its name() is read when the request is built.
        if (context == null) {
            return ResultCode.FAILURE;
        }

        String clientSecret = authCredentials.getClientSecret();
        if (clientSecret == null || clientSecret.length() <= 0) {
            return ResultCode.FAILURE;
        }

        if (userName == null || subjectId.length() <= 0) {
            return ResultCode.FAILURE;
        }
        if (userPassword == null || userPassword.length() <= 0) {
            return ResultCode.FAILURE;
        }
        if (beaconId == null || beaconId.length() <= 0) {
            return ResultCode.FAILURE;
        }

        if (dataRecievedListener == null) {
            return ResultCode.FAILURE;
        }
        // Runs only after every validation has passed, so an early FAILURE return skips it.
        checkInitialized();
        TokenResponseListener handler = new TokenResponseListener(context, dataRecievedListener);
        // The listener is passed both inside the TokenResponseListener and directly to the
        // request. The report type goes out as its enum name, CBS or BEACON.
        PasswordGrantRequest mGrantRequest =
                new PasswordGrantRequest(context, userName, userPassword,
                        reportType.name(), beaconId, locationId, clientSecret,
                        subjectId, servicePath, requestData, handler, handler, dataRecievedListener);

        mGrantRequest.setTag(context);
        mGrantRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mGrantRequest.setShouldCache(false);
        requestQueue.add(mGrantRequest);

        return ResultCode.SUCCESS;
    }


    public ResultCode submitRequestTyped(Context context,
                                         ClientCredentials authCredentials, String userName,
                                         String userPassword, String accountNumber,
                                         String transactionCount, String branch, String currency,
                                         String endPointPath, String requestBody,
                                         ResponseListener responseListener) {
        if (context == null) {

            return ResultCode.FAILURE;
        }

        String clientSecret = authCredentials.getClientSecret();
        if (clientSecret == null || clientSecret.length() <= 0) {

            return ResultCode.FAILURE;
        }


        String clientId = authCredentials.getClientId();
        if (clientId == null || clientId.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (userName.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (userPassword == null || userPassword.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (accountNumber == null || accountNumber.length() <= 0) {

            return ResultCode.FAILURE;
        }

        // Of all the submit methods, only this one requires a non-empty transactionCount.
        if (transactionCount == null || transactionCount.length() <= 0) {

            return ResultCode.FAILURE;
        }

        // requestBody must be non-null but may be the empty string.
        if (requestBody == null) {

            return ResultCode.FAILURE;
        }

        // ServiceCallback is both the response and the error listener of the JSON request; branch,
        // currency and endPointPath are not checked.
        ServiceCallback handler = new ServiceCallback(responseListener);

        BearerJsonRequest grantRequest = new BearerJsonRequest(clientSecret,
                userName, accountNumber, transactionCount, currency,
                branch, endPointPath, handler, handler,
                requestBody);
        grantRequest.setTag(context);
        grantRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        grantRequest.setShouldCache(false);
        requestQueue.add(grantRequest);

        return ResultCode.SUCCESS;

    }

    public ResultCode submitRequestCompat(Context context,
                                          ClientCredentials authCredentials, String userName,
                                          String userPassword, String accountNumber,
                                          String transactionCount, String branch,
                                          String endPointPath,
                                          ProgressListener progressListener) {
        // progressListener, an empty interface, is not checked and goes to TransactionListListener
        // as given.
        if (context == null) {

            return ResultCode.FAILURE;
        }

        if (authCredentials == null) {

            return ResultCode.FAILURE;
        }

        String clientSecret = authCredentials.getClientSecret();
        if (clientSecret == null || clientSecret.length() <= 0) {

            return ResultCode.FAILURE;
        }


        String clientId = authCredentials.getClientId();
        if (clientId == null || clientId.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (userName.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (userPassword == null || userPassword.length() <= 0) {

            return ResultCode.FAILURE;
        }

        if (accountNumber == null || accountNumber.length() <= 0) {

            return ResultCode.FAILURE;
        }

        TransactionListListener handler = new TransactionListListener(context,
                progressListener);
        // This is the same TransactionRequest as in submitRequestGeneric; only the wrapping
        // handler differs.
        TransactionRequest grantRequest = new TransactionRequest(context, clientId,
                clientSecret, userName, userPassword, accountNumber, branch,
                transactionCount, endPointPath, handler, handler);
        grantRequest.setTag(context);
        grantRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        grantRequest.setShouldCache(false);
        requestQueue.add(grantRequest);

        return ResultCode.SUCCESS;

    }

    public ResultCode submitRequestGeneric(Context context,
                                           ClientCredentials authCredentials, String userName,
                                           String userPassword, String accountNumber,
                                           String transactionCount, String branch,
                                           String endPointPath,
                                           Cancellable dataRecievedListener) {
        // This method does not check context; it checks the credentials, the user fields, the
        // account number and the listener.
        String clientSecret = authCredentials.getClientSecret();// this cannot be null
        if (clientSecret == null || clientSecret.length() <= 0) {

            return ResultCode.FAILURE;
        }
        String clientId = authCredentials.getClientId();// this cannot be null
        if (clientId == null || clientId.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (userName.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (userPassword == null || userPassword.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (accountNumber == null || accountNumber.length() <= 0) {

            return ResultCode.FAILURE;
        }
        if (dataRecievedListener == null) {

            return ResultCode.FAILURE;
        }

        // TransactionDataMapListener receives the response and reports to the Cancellable, whose
        // callbacks take either a DataMap or an ErrorCode.
        TransactionDataMapListener handler = new TransactionDataMapListener(context, dataRecievedListener);
        TransactionRequest grantRequest = new TransactionRequest(context, clientId,
                clientSecret, userName, userPassword, accountNumber, branch,
                transactionCount, endPointPath, handler, handler);
        grantRequest.setTag(context);
        grantRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        grantRequest.setShouldCache(false);
        requestQueue.add(grantRequest);

        return ResultCode.SUCCESS;
    }

    /**
     * Preflight hook called before some requests; it currently performs no checks.
     */
    public final void checkInitialized() {
    }

    /**
     * SUCCESS means the request was queued, not that the server answered; FAILURE means a check
     * failed and nothing was queued.
     */
    public enum ResultCode {
        SUCCESS, FAILURE
    }

    /**
     * Outcome codes passed to the onError callbacks and to ResponseListener.onResult; SUCCESS is
     * included because onResult reports success and failure through this one type.
     */
    public enum ErrorCode {
        DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, SERVER_DOWN, FORBIDDEN_ACCESS, NO_ACCOUNTS, NO_TRANSACTIONS, GENERIC_ERROR, TIMEOUT_ERROR, SUCCESS
    }

    /**
     * submitRequestBeacon sends the chosen constant as its name() string.
     */
    public enum ReportType {
        CBS, BEACON
    }
}

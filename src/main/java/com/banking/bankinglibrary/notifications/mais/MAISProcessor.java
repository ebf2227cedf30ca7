package com.banking.bankinglibrary.notifications.mais;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.exceptions.ResponseException;
import app.mais.subscription.requests.GetEventTypesRequest;
import app.mais.subscription.requests.GetMessagesRequest;
import app.mais.subscription.requests.GetSubscriptionsRequest;
import app.mais.subscription.requests.MaisRequest;
import app.mais.subscription.requests.SubscribeRequest;
import app.mais.subscription.requests.UnsubscribeRequest;
import app.mais.subscription.requests.UpdateSubscriptionRequest;
import app.mais.subscription.responses.MAISResponseListener;
import oauth.OAuthException;
import app.session.AppSession;
import app.vault2.VaultException;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * This is the base class for processors which can handle generic type MAIS events.
 *
 * @see j.e.j.x.e.events.GetSubscriptionsSuccessEvent
 * @see j.e.j.x.e.events.GetMAISEventTypesSuccessEvent
 */
public abstract class MAISProcessor implements Runnable, MAISResponseListener
{
    /**
     * Complete the processor without any further action.
     */
    public static final int STATE_PROCESS_DONE = 99;

    /**
     * Get the list of subscriptions for the customer from the backend service.
     * Success or error states will lead to STATE_PROCESS_DONE being the next state.
     */
    public static final int STATE_GET_SUBSCRIPTIONS = 1;

    /**
     * Retrieve the list of supported event types from the backend service. Success or error
     * states will lead to STATE_PROCESS_DONE being the next state.
     */
    public static final int STATE_GET_EVENT_TYPES = 2;

    /**
     * Update a subscription for the customer from the backend service.
     * Success or error states will lead to STATE_PROCESS_DONE being the next state.
     */
    public static final int STATE_UPDATE_SUBSCRIPTION = 3;

    /**
     * Add a new subscription for the customer from the backend service.
     * Success or error states will lead to STATE_PROCESS_DONE being the next state.
     */
    public static final int STATE_CREATE_SUBSCRIPTION = 4;

    /**
     * Delete a subscription for the customer from the backend service.
     * Success or error states will lead to STATE_PROCESS_DONE being the next state.
     */
    public static final int STATE_REMOVE_SUBSCRIPTION = 5;

    /**
     * Execute the get message history (message log).
     */
    public static final int STATE_GET_MESSAGES = 6;

    /**
     * The process has not been started.
     */
    public static final int STATE_NOT_STARTED = 0;

    /**
     * Stop the process.
     */
    public static final int STATE_PROCESS_RESET = 100;

    private static final String TAG = "MAISProcessor";

    // Data members
    public final WeakReference<MAISCoordinator> mParent;
    public int mState;
    private String mFIId; // The FI ID of the customer
    private MAISRequestHandler mBackgroundTask = null;
    private String mCustomerId;

    /**
     * Constructor.
     *
     * @param coordinator The {@link MAISCoordinator} that is doing the work.
     */
    public MAISProcessor(MAISCoordinator coordinator)
    {
        mParent = new WeakReference<>(coordinator);
        mState = STATE_NOT_STARTED;
    }

    private void stopBackgroundTask()
    {
        if (mBackgroundTask != null)
        {
            AppUtils.logMessage(TAG, "Stopping NS background task");

            mBackgroundTask.stop();
            mBackgroundTask = null;
        }
    }

    /**
     * Executes the currently generated request in the background.
     */
    public void executeBackgroundTask(MaisRequest request)
    {
        // The new handler is built before the old one is stopped, so only one handler is held at a
        // time.
        MAISRequestHandler mobileSub = new MAISRequestHandler(request, this);
        stopBackgroundTask();
        mBackgroundTask = mobileSub;
        mBackgroundTask.executeTask();
    }

    /**
     * Returns the current customer id.
     *
     * @return The current customer id.
     * @throws ResponseException If the user id is not set.
     */
    public String getCustomerId() throws ResponseException
    {
        // This is cached per processor after the first successful read from the session.
        if (mCustomerId == null)
        {
            // Customer Id can be the app session user id

            AppSession appSession = AppSession.getInstance();
            if (appSession != null)
            {
                mCustomerId = appSession.userId;
            }

            // If it could not be loaded then this will cause the request to fail
            if (mCustomerId == null)
            {
                // A ResponseException here is caught by the processors and reported as a request
                // error.
                throw new ResponseException(1, "Missing FI customer Id. Is data store loaded?");
            }
        }
        return (mCustomerId);
    }

    /**
     * Returns the current FI id.
     *
     * @return The current FI id.
     */
    public String getFIId()
    {
        if (mFIId == null)
        {
            // This is read once from resources and normalized, then cached for this processor.
            mFIId = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
        }
        return (mFIId);
    }

    /**
     * Returns the current state of this process.
     *
     * @return The current state of this process.
     */
    public int getState()
    {
        return (mState);
    }

    /**
     * Returns the MAIS id token for this request.
     *
     * @return The MAIS id token for this request.
     */
    public abstract MAISCoordinator.MAISEnum getTag();

    /**
     * Is responsible for handling an error response.
     *
     * @param errorEvent The error data from the response.
     */
    @Override
    public abstract void onError(MAISErrorEvent errorEvent);

    /**
     * Is responsible for handling a successful response.
     *
     * @param event This is the data payload from the response.
     */
    @Override
    public abstract void onSuccess(MAISEvent event);

    public abstract void process();

    /**
     * Creates a subscription object for a create subscription request.
     *
     * @param fiId         The FI ID of the customer.
     * @param customerId   The customer ID of the customer.
     * @param subscription The subscription data object to create a new subscription in backend service.
     * @return The create subscription request that can be sent to the backend service.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public SubscribeRequest makeCreateSubscriptionSender(String fiId, String customerId,
                                                         Subscription subscription) throws VaultException,
            UnknownHostException, OAuthException
    {
        String path = AppUtils.getFormattedString(R.string.add_notification_subscription, fiId, customerId);
        String url = CommonUtils.buildUrl(path);
        // The second argument differs by request kind: 1 for create, 2 for get requests, 3 for
        // delete and 4 for update.
        Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_POST);
        return (new SubscribeRequest(url, headers, this, subscription));
    }

    /**
     * Creates a subscription object for a delete subscription request.
     *
     * @param fiId           The FI ID of the customer.
     * @param customerId     The customer ID of the customer.
     * @param subscriptionId The subscription ID number.
     * @return The delete subscription request that can be sent to the backend service.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public UnsubscribeRequest makeDeleteSubscriptionSender(String fiId, String customerId, String subscriptionId,
                                                           EventTypeEnum eventTypeEnum)
            throws VaultException, UnknownHostException, OAuthException
    {
        String path = AppUtils.getFormattedString(R.string.remove_notification_subscription,
                fiId, customerId, subscriptionId);
        String url = CommonUtils.buildUrl(path);
        Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_DELETE);
        return (new UnsubscribeRequest(url, headers, this, subscriptionId, eventTypeEnum));
    }

    /**
     * Creates the request to get all the supported event types.
     *
     * @param fiId The FI ID of the customer.
     * @return The get event types request to be sent to the backend service.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public GetEventTypesRequest makeGetEventTypesSender(String fiId) throws VaultException, UnknownHostException, OAuthException
    {
        String path = AppUtils.getFormattedString(R.string.get_notification_event_types, fiId);
        String url = CommonUtils.buildUrl(path);
        Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_GET);
        return (new GetEventTypesRequest(url, headers, this));
    }

    /**
     * Creates the request for the message history.
     *
     * @param fiId              The FI ID of the customer.
     * @param customerId        The customer ID of the customer.
     * @param encodedDateMillis The encoded start date for the history request.
     * @return The message history (message log) request to be sent to the backend service.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public GetMessagesRequest makeGetMessagesSender(String fiId, String customerId,
                                                    String encodedDateMillis) throws VaultException,
            UnknownHostException, OAuthException
    {
        String path = AppUtils.getFormattedString(R.string.get_notification_message_history,
                fiId, customerId, encodedDateMillis);
        String url = CommonUtils.buildUrl(path);
        Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_GET);
        return (new GetMessagesRequest(url, headers, this));
    }

    /**
     * Create a GetSubscriptions request.
     * This calls the subscription backend service to retrieve all destination subscriptions associated with a customer.
     *
     * @param fiId       The FI ID of the customer.
     * @param customerId The customer id.
     * @return The get subscriptions request to be sent to the backend service.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public GetSubscriptionsRequest makeSubscriptionsSender(String fiId, String customerId) throws VaultException, UnknownHostException,
            OAuthException
    {
        String path = AppUtils.getFormattedString(R.string.get_notification_subscriptions, fiId, customerId);
        String url = CommonUtils.buildUrl(path);
        Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_GET);
        return (new GetSubscriptionsRequest(url, headers, this));
    }

    /**
     * Creates a subscription object for an update subscription request.
     *
     * @param fiId         The FI ID of the customer.
     * @param customerId   The customer ID of the customer.
     * @param subscription The subscription data object to update in the backend service.
     * @return The update subscription request that can be sent to the backend service, or null if there is no
     * subscription.
     * @throws VaultException       If a security exception occurs on the device and we could not get the correct
     *                              security keys with which to authorize the token.
     * @throws UnknownHostException If the client could not resolve the host name.
     * @throws OAuthException       If the authorization token could not be created.
     */
    public UpdateSubscriptionRequest makeUpdateSubscriptionSender(String fiId, String customerId,
                                                                  Subscription subscription) throws VaultException,
            UnknownHostException, OAuthException
    {
        // A null subscription yields no request, and the caller must handle that null.
        if (subscription != null)
        {
            // Update uses the same path resource as create; only the header argument differs.
            String path = AppUtils.getFormattedString(R.string.add_notification_subscription, fiId, customerId);
            String url = CommonUtils.buildUrl(path);
            Map<String, String> headers = CommonUtils.buildRequestHeaders(path, BaseRequestCreator.REQUEST_METHOD_PUT);
            return (new UpdateSubscriptionRequest(url, headers, this, subscription));
        }
        return (null);
    }

    /**
     * Returns the subscription Id subscription for this request. This is a matching token for targeting unique requests
     * to the remove list when they complete.
     *
     * @return The subscription Id subscription for this request.
     */
    public abstract String getSubscriptionId();

    /**
     * This method posts an error message and notifies listeners about it.
     *
     * @param tag          A token identifying the error.
     * @param errorMessage The error message.
     */
    public void postError(MAISCoordinator.MAISEnum tag, MAISErrorEvent errorMessage)
    {
        MAISCoordinator controller = mParent.get();
        if (controller != null)
        {
            controller.postError(tag, errorMessage);
        }
    }

    /**
     * Request has completed - destroy the background task.
     */
    public void removeTask()
    {
        mBackgroundTask = null;
    }

    /**
     * Runs the process until it is done or not started; the executor then reports its completion.
     */
    @Override
    public void run()
    {
        start();
        // Each pass of process() sends one request and blocks until a callback changes the state.
        // The loop ends only on done or not started.
        while ((STATE_PROCESS_DONE != mState) && (STATE_NOT_STARTED != mState))
        {
            // Activate any requests which may be pending and wait for
            // responses to them to the processed before resuming the process.
            process();
        }
    }

    /**
     * Notifies the coordinator that this process has stopped, once it no longer counts as running.
     */
    public void postComplete()
    {
        MAISCoordinator context = mParent.get();
        // Completion is posted whether the run succeeded or not; postComplete itself drops it when
        // an error is recorded for the tag.
        if (context != null)
        {
            context.postComplete(getTag(), getSubscriptionId());
        }
    }

    /**
     * Prepare to start this process.
     */
    public abstract void start();

    /**
     * This method requests the mobile service thread to stop.
     */
    public void stop()
    {
        // Mark the process as done so that this thread can terminate.
        mState = STATE_PROCESS_DONE;

        // Clear out the any pending background task.
        stopBackgroundTask();
    }
}

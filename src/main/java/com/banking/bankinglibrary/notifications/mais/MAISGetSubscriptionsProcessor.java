package com.banking.bankinglibrary.notifications.mais;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.GetMAISEventTypesSuccessEvent;
import j.e.j.x.e.events.GetSubscriptionsSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

/**
 * This class handles the {@link MAISProcessor} for retrieving
 * and assigning destination subscriptions.
 */
public class MAISGetSubscriptionsProcessor extends MAISProcessor
{
    private static final String TAG = "MAISGetSubscriptionsProcessor";

    /**
     * Constructor.
     *
     * @param controller The {@link MAISCoordinator} that is doing the getting.
     */
    public MAISGetSubscriptionsProcessor(MAISCoordinator controller)
    {
        super(controller);
    }

    /**
     * Returns the MAIS id token for this request.
     *
     * @return The MAIS id token for this request.
     */
    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return (MAISCoordinator.MAISEnum.SUBSCRIPTIONS);
    }

    /**
     * Handle an error response from the backend server.
     *
     * @param errorEvent The MAISErrorEvent that contains the error code and associated data.
     */
    @Override
    public synchronized void onError(MAISErrorEvent errorEvent)
    {
        AppUtils.logMessage(TAG, "State: " + mState
                + " Error Event: " + errorEvent.toString());

        // The error is posted before the state changes. That way run(), once woken, calls
        // postComplete after getError already returns this error, and completion is suppressed.
        postError(getTag(), errorEvent);

        // An error has occurred, so the process is done.
        mState = STATE_PROCESS_DONE;

        // Wake the waiting process() call.
        notifyAll();
    }

    /**
     * Handle a successful response from the backend server.
     *
     * @param mobileData The {@link MAISEvent} that contains the returned data.
     */
    @Override
    public synchronized void onSuccess(MAISEvent mobileData)
    {
        AppUtils.logMessage(TAG, "Success Event: " + mobileData.toString());

        switch (mobileData.type)
        {
            case GET_EVENT_TYPES:
            {
                MAISCoordinator controller = mParent.get();
                if (controller != null)
                {
                    GetMAISEventTypesSuccessEvent getEventTypesEvent = (GetMAISEventTypesSuccessEvent) mobileData;
                    // Done is set only when the coordinator still exists. Otherwise the state is
                    // unchanged and the run loop re-issues the request.
                    controller.setEventTypes(getEventTypesEvent.eventTypes);

                    // Finished with this process.
                    mState = STATE_PROCESS_DONE;
                }
            }
            break;

            case GET_SUBSCRIPTIONS:
            {
                MAISCoordinator controller = mParent.get();
                if (controller != null)
                {
                    // On a successful return from the Subscription Service cache the
                    // returned subscriptions.
                    GetSubscriptionsSuccessEvent successData = (GetSubscriptionsSuccessEvent) mobileData;
                    controller.setSubscriptions(successData.subscriptions);

                    // If there is not yet a list of currently supported messages, then request the list of the currently
                    // supported event types.
                    if (!controller.hasLoadedEventTypes())
                    {
                        // If event types are missing, the state moves on to fetch them; the run
                        // loop then calls process() again for the second request.
                        mState = STATE_GET_EVENT_TYPES;
                    }

                    // Finished with this process.
                    else
                    {
                        mState = STATE_PROCESS_DONE;
                    }
                }
            }
            break;

            default:
            {
                // Finished with this process.
                mState = STATE_PROCESS_DONE;
            }
            break;
        }

        // Wake the waiting process() call.
        notifyAll();
    }

    /**
     * If this task is not complete, create and send a REST request to retrieve subscriptions if this
     * thread was started with the state STATE_GET_SUBSCRIPTIONS or STATE_GET_EVENT_TYPES.
     */
    @Override
    public synchronized void process()
    {
        switch (mState)
        {
            case STATE_GET_SUBSCRIPTIONS:
            {
                try
                {
                    // The FI ID is passed as the first request argument.
                    String requestTag = getFIId();
                    executeBackgroundTask(makeSubscriptionsSender(requestTag, getCustomerId()));
                }

                catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
                {
                    AppUtils.logError(TAG, "Get subscriptions exception: ", exception);
                    // A failure to build the request, including a missing customer id, ends this
                    // run with an error; no request is sent.
                    postError(getTag(), new MAISErrorEvent(MAISEventEnum.GET_SUBSCRIPTIONS, exception));
                    // An error has occurred, so the process is done.
                    mState = STATE_PROCESS_DONE;
                }
            }
            break;

            case STATE_GET_EVENT_TYPES:
            {
                try
                {
                    // Cache the event types list.
                    String requestTag = getFIId();
                    executeBackgroundTask(makeGetEventTypesSender(requestTag));
                }

                catch (VaultException | UnknownHostException | OAuthException exception)
                {
                    AppUtils.logError(TAG, "Get event types exception: ", exception);
                    postError(getTag(), new MAISErrorEvent(MAISEventEnum.GET_EVENT_TYPES, exception));
                    // An error has occurred, so the process is done.
                    mState = STATE_PROCESS_DONE;
                }
            }
            break;

            default:
            {
                break;
            }
        }

        // If it is not STATE_PROCESS_DONE or NOT_STARTED, wait for the response
        if ((STATE_PROCESS_DONE != mState) && (STATE_NOT_STARTED != mState))
        {
            try
            {
                // process() is synchronized, so wait() releases the lock that the callbacks need.
                wait();
            }

            catch (InterruptedException exception)
            {
                AppUtils.logMessage(TAG, "Thread interrupted.");
            }
        }
    }

    /**
     * Initialize this object's data.
     */
    @Override
    public void start()
    {
        // Initialize the process. If the application does not yet have
        // a subscription list or a list of supported event types then it
        // initializes the process by setting the state to STATE_GET_SUBSCRIPTIONS
        // or STATE_GET_EVENT_TYPES, respectively. This will result in the
        // process being executed during the next call to process().
        MAISCoordinator controller = mParent.get();
        // Done is the default, so a missing coordinator or fully loaded data makes run() finish at
        // once and post completion.
        mState = STATE_PROCESS_DONE;
        if (controller != null)
        {
            // If there is not yet a subscription list cached, then
            // change state code to reacquire this information.
            if (!controller.hasLoadedSubscriptions())
            {
                mState = STATE_GET_SUBSCRIPTIONS;
            }

            // If there is not yet a list of currently supported messages, then request the list of the currently
            // supported event types.
            else if (!controller.hasLoadedEventTypes())
            {
                mState = STATE_GET_EVENT_TYPES;
            }
        }
    }

    /**
     * Returns the subscription ID for this request.
     *
     * @return Always returns null for this processor.
     */
    @Override
    public String getSubscriptionId()
    {
        return (null);
    }
}

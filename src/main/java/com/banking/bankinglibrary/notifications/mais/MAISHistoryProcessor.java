package com.banking.bankinglibrary.notifications.mais;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.GetMessagesSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

/**
 * This class handles the {@link MAISProcessor} for retrieving
 * message history.
 */
public class MAISHistoryProcessor extends MAISProcessor
{
    private static final String TAG = "MAISHistoryProcessor";

    // Data members
    private final String mEncodedDateStr;

    /**
     * Constructor.
     *
     * @param encodedDateStr The encoded start date for the history request.
     * @param controller     The {@link MAISCoordinator} that is doing the getting.
     */
    public MAISHistoryProcessor(String encodedDateStr, MAISCoordinator controller)
    {
        super(controller);
        mEncodedDateStr = encodedDateStr;
    }

    /**
     * Returns the MAIS id token for this request.
     *
     * @return The MAIS id token for this request.
     */
    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return (MAISCoordinator.MAISEnum.MESSAGES);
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

        // The error is posted before the state changes and the thread wakes, so postComplete finds
        // the error and skips onMAISComplete.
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

        // Only a get-messages response carries message history
        if (mobileData.type == MAISEventEnum.GET_MESSAGES)
        {
            MAISCoordinator controller = mParent.get();
            if (controller != null)
            {
                // On a successful return from the Subscription Service cache the returned messages.
                GetMessagesSuccessEvent getMessagesEvent = (GetMessagesSuccessEvent) mobileData;

                controller.setMessages(getMessagesEvent.messages);

                // Finished with this process.
                mState = STATE_PROCESS_DONE;
            }
        }

        else
        {
            // Finished with this process.
            mState = STATE_PROCESS_DONE;
        }

        // Wake the waiting process() call.
        notifyAll();
    }

    /**
     * If this task is not complete, create and send a REST request to retrieve the message history if this
     * thread was started with the state STATE_GET_MESSAGES.
     */
    @Override
    public synchronized void process()
    {
        switch (mState)
        {
            case STATE_GET_MESSAGES:
            {
                try
                {
                    String requestTag = getFIId();
                    executeBackgroundTask(makeGetMessagesSender(requestTag, getCustomerId(), mEncodedDateStr));
                }

                catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
                {
                    // Missing customer id or token and vault failures end this run with an error
                    // and send no request.
                    AppUtils.logError(TAG, "Get subscriptions exception: ", exception);
                    postError(getTag(), new MAISErrorEvent(MAISEventEnum.GET_MESSAGES, exception));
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

        // If it is not STATE_PROCESS_DONE or STATE_NOT_STARTED, wait for the response or stop
        if ((STATE_PROCESS_DONE != mState) && (STATE_NOT_STARTED != mState))
        {
            try
            {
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
        // Initialize the process. If the application does not yet have message history then
        // it initializes the process by setting the state to STATE_GET_MESSAGES. This
        // will result in the process being executed during the next call to process().
        MAISCoordinator controller = mParent.get();

        mState = STATE_PROCESS_DONE;
        if (controller != null)
        {
            // If there is no start date or there is message history
            // already loaded then the process is done.
            if (!TextUtils.isEmpty(mEncodedDateStr) && !controller.hasMessages())
            {
                mState = STATE_GET_MESSAGES;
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

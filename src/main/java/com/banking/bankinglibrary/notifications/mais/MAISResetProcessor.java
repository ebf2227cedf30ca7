/*
 * Clears the customer's subscriptions as a state machine in which each process call does at most
 * one step. start picks the first state, process sends one request and blocks on this object's
 * monitor, and onSuccess or onError sets the next state and calls notifyAll to release it.
 * Subscriptions are loaded first if the coordinator has none, then event types, and after that
 * each round deletes the first remaining subscription whose event type is listed, until no such
 * subscription is found. Any error posts an event and sets state 99, where process returns without
 * waiting.
 */
package com.banking.bankinglibrary.notifications.mais;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.GetMAISEventTypesSuccessEvent;
import j.e.j.x.e.events.GetSubscriptionsSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.events.MAISUnsubscribeEvent;
import j.e.j.x.e.events.SubscriptionInfo;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

public class MAISResetProcessor extends MAISProcessor
{
    private static final String TAG = "MAISResetProcessor";

    public MAISResetProcessor(MAISCoordinator parent)
    {
        super(parent);
    }

    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return MAISCoordinator.MAISEnum.RESET;
    }

    @Override
    public String getSubscriptionId()
    {
        // The reset works over the coordinator's whole list rather than one subscription, so there
        // is no id to report.
        return null;
    }

    @Override
    public synchronized void onError(MAISErrorEvent error)
    {
        AppUtils.logMessage(TAG, "State: " + mState + " Error Event: " + error.toString());
        postError(getTag(), error);
        // Any failure ends the reset: state 99 makes process skip its wait, and notifyAll wakes a
        // process call already blocked in wait.
        mState = 99;
        notifyAll();
    }

    @Override
    public void start()
    {
        MAISCoordinator coordinator = mParent.get();
        // State 100 is the default, so a coordinator that already holds both lists goes straight
        // to deleting. Missing subscriptions win over missing event types, so state 2 is only
        // chosen once subscriptions are loaded. With no coordinator the state stays 100, and the
        // first process call ends with state 99.
        mState = 100;
        if (coordinator != null)
        {
            if (!coordinator.hasLoadedSubscriptions())
            {
                mState = 1;
            }
            else if (!coordinator.hasLoadedEventTypes())
            {
                mState = 2;
            }
        }

    }

    @Override
    public synchronized void onSuccess(MAISEvent event)
    {
        AppUtils.logMessage(TAG, "Success Event: " + event.toString());
        switch (event.type)
        {
            case UNSUBSCRIBE:
                MAISCoordinator coordinator = mParent.get();
                if (coordinator != null)
                {
                    coordinator.removeSubscription(
                            ((MAISUnsubscribeEvent) event).eventTypeId);
                    // After a delete succeeds, state 100 makes the next process call search again
                    // for a listed subscription to delete. If the coordinator is gone, the state
                    // is left as it was.
                    mState = 100;
                }
                break;
            case GET_EVENT_TYPES:
                coordinator = mParent.get();
                if (coordinator != null)
                {
                    GetMAISEventTypesSuccessEvent earlySound =
                            (GetMAISEventTypesSuccessEvent) event;
                    coordinator.setEventTypes(earlySound.eventTypes);
                    mState = 100;
                }
                break;
            case GET_SUBSCRIPTIONS:
                coordinator = mParent.get();
                if (coordinator != null)
                {
                    GetSubscriptionsSuccessEvent subscriptionsSuccess =
                            (GetSubscriptionsSuccessEvent) event;
                    coordinator.setSubscriptions(subscriptionsSuccess.subscriptions);
                    mState = 100;
                    // The search in process checks each subscription's event type against the
                    // listed ones, so event types must be loaded before deleting. Without them,
                    // the next round goes to state 2 instead of 100.
                    if (!coordinator.hasLoadedEventTypes())
                    {
                        mState = 2;
                    }
                }
                break;
            case SUBSCRIBE:
            case UPDATE_SUBSCRIPTION:
            case GET_SUBSCRIPTION:
            case GET_MESSAGES:
            default:
                // Replies to requests this processor never sends end the reset.
                mState = 99;
                break;
        }
        // Wakes the process call waiting on this object so it returns and the next call acts on
        // the new state.
        notifyAll();
    }

    @Override
    public synchronized void process()
    {
        switch (mState)
        {
            case 100:
                MAISCoordinator coordinator = mParent.get();
                // This is set first so the reset ends without waiting when there is no
                // coordinator, no subscription id, or no subscription with a listed event type. It
                // goes back to 100 only once a delete has been sent.
                mState = 99;

                if (coordinator != null)
                {
                    String[] subscriptionIds = coordinator.getSubscriptionIds();
                    if (subscriptionIds.length > 0)
                    {
                        int i = 0;
                        Subscription sub = null;
                        // Find the first subscription whose event type is listed.
                        while (i < subscriptionIds.length && sub == null)
                        {
                            sub = coordinator.getSubscriptionById(subscriptionIds[i]);
                            if (!coordinator.isEventTypeListed(sub.getEventType()))
                            {
                                sub = null;
                                i++;
                            }
                        }

                        if (sub != null)
                        {
                            try
                            {
                                executeBackgroundTask(makeDeleteSubscriptionSender(
                                        getFIId(), getCustomerId(), sub.getId(),
                                        sub.getEventType()));
                                mState = 100;
                            }
                            catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
                            {
                                AppUtils.logError(TAG, "Unsubscribe exception: ", exception);
                                MAISErrorEvent error = new MAISErrorEvent(MAISEventEnum.UNSUBSCRIBE,
                                        exception);
                                // The posted error carries the subscription's id, event type and
                                // account.
                                error.eventInfo = new SubscriptionInfo(sub.getId(), sub.getEventType(),
                                        sub.getAccount()) ;
                                postError(getTag(), error);
                                mState = 99;
                            }
                        }
                    }
                }

                break;
            // Loads event types; when they arrive, onSuccess moves the state to 100.
            case 2:
                try
                {
                    executeBackgroundTask(makeGetEventTypesSender(getFIId()));
                }
                catch (VaultException | UnknownHostException | OAuthException exception)
                {
                    AppUtils.logError(TAG, "Get event types exception: ", exception);
                    postError(getTag(), new MAISErrorEvent(MAISEventEnum.GET_EVENT_TYPES,
                            exception));
                    mState = 99;
                }
                break;
            // Loads subscriptions; when they arrive, onSuccess sets state 2 or 100 depending on
            // whether event types are loaded.
            case 1:
                try
                {
                    executeBackgroundTask(makeSubscriptionsSender(getFIId(), getCustomerId()));
                }
                catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
                {
                    AppUtils.logError(TAG, "Get subscriptions exception: ", exception);
                    postError(getTag(), new MAISErrorEvent(MAISEventEnum.GET_SUBSCRIPTIONS,
                            exception));
                    mState = 99;
                }
                break;
            default:
                break;
        }

        // After a request is sent the state is neither 99 nor 0, so the call blocks until a
        // callback calls notifyAll. wait releases the monitor, which lets the synchronized
        // onSuccess and onError run meanwhile. An interrupt only logs and returns with the state
        // as it was.
        if (mState != 99 && mState != 0)
        {
            try
            {
                this.wait();
            }
            catch (InterruptedException e)
            {
                AppUtils.logMessage(TAG, "Thread interrupted.");
            }
        }
    }
}

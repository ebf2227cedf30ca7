/*
 * Runs one subscription update as a small state machine driven by the coordinator. start() picks
 * the first state. process() sends the request on a background task, then blocks on this object's
 * monitor until onSuccess or onError sets the end state and calls notifyAll. If the send throws,
 * the run ends at once with an error event, so process() does not wait.
 */
package com.banking.bankinglibrary.notifications.mais;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.events.MAISUpdateSubscriptionEvent;
import j.e.j.x.e.events.SubscriptionInfo;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

/**
 * Sends one changed subscription to the server and puts the server's copy into the coordinator's
 * subscription list. State 3 sends the update; 99 ends the run.
 */
public class MAISUpdateSubscriptionProcessor extends MAISProcessor
{
    private static final String TAG = "MAISUpdateSubscriptionProcessor";

    private final Subscription mSubscription;

    public MAISUpdateSubscriptionProcessor(Subscription subscription, MAISCoordinator parent)
    {
        super(parent);
        mSubscription = subscription;
    }

    @Override
    public String getSubscriptionId()
    {
        // Null when no subscription was given; start() then ends the run before anything is sent.
        return (mSubscription != null) ? mSubscription.getId() : null;
    }

    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return MAISCoordinator.MAISEnum.UPDATE;
    }

    @Override
    public synchronized void onError(MAISErrorEvent error)
    {
        AppUtils.logMessage(TAG, "State: " + mState + " Error Event: " + error.toString());
        // Attaches the subscription's id, event type and account so the error's receiver can tell
        // which subscription failed.
        error.eventInfo = new SubscriptionInfo(mSubscription.getId(), mSubscription.getEventType(),
                mSubscription.getAccount());
        postError(getTag(), error);
        mState = 99;
        notifyAll();
    }

    @Override
    public synchronized void onSuccess(MAISEvent event)
    {
        AppUtils.logMessage(TAG, "Success Event: " + event.toString());
        // The run ends on any success event, but only an UPDATE_SUBSCRIPTION event carries a
        // subscription to merge.
        mState = 99;
        if (event.type == MAISEventEnum.UPDATE_SUBSCRIPTION)
        {
            MAISCoordinator coordinator = mParent.get();
            Subscription updated = ((MAISUpdateSubscriptionEvent) event).subscription;
            // If the coordinator or the returned subscription is missing, the list is left as it
            // was.
            if (coordinator != null && updated != null)
            {
                coordinator.updateSubscriptionList(updated);
            }
        }
        notifyAll();
    }

    @Override
    public synchronized void process()
    {
        if (STATE_UPDATE_SUBSCRIPTION == mState)
        {
            try
            {
                executeBackgroundTask(makeUpdateSubscriptionSender(
                        getFIId(), getCustomerId(), mSubscription));
            }
            catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
            {
                AppUtils.logError(TAG, "Update subscription exception: ", exception);
                MAISErrorEvent error = new MAISErrorEvent(MAISEventEnum.UPDATE_SUBSCRIPTION,
                        exception);
                error.eventInfo = new SubscriptionInfo(mSubscription.getId(), mSubscription.getEventType(),
                        mSubscription.getAccount());
                postError(getTag(), error);
                mState = 99;
            }
        }

        // Waits only while a request is out; wait() releases the monitor so the synchronized
        // callbacks can run and wake this thread.
        if (mState != 99 && mState != 0)
        {
            try
            {
                this.wait();
            }
            catch (InterruptedException e)
            {
                // After an interrupt, process() returns with the state unchanged.
                AppUtils.logMessage(TAG, "Thread interrupted.");
            }
        }
    }

    @Override
    public void start()
    {
        // A null subscription goes straight to the end state, so process() neither sends nor
        // waits.
        if (mSubscription != null)
        {
            mState = STATE_UPDATE_SUBSCRIPTION;
        }
        else
        {
            mState = 99;
        }
    }
}

/*
 * Creates one subscription on the server. start sets state 4 when a subscription was given, and
 * process then sends the create request and waits on this object's monitor. onSuccess or onError
 * sets state 99 and calls notifyAll to release it. On success, the subscription the server returns
 * replaces the stored id and is passed to the coordinator's list.
 */
package com.banking.bankinglibrary.notifications.mais;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.events.MAISSubscribeSuccessEvent;
import j.e.j.x.e.events.SubscriptionInfo;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

public class MAISSubscribeProcessor extends MAISProcessor
{
    private static final String TAG = "MAISCreateSubscriptionProcessor";

    private final Subscription mSubscription;
    /**
     * Starts as the given subscription's id, or null, and is replaced by the id of the
     * subscription in a successful reply.
     */
    private String mSubscriptionId;

    public MAISSubscribeProcessor(Subscription subscription, MAISCoordinator parent)
    {
        super(parent);
        mSubscription = subscription;
        mSubscriptionId = (mSubscription != null) ? mSubscription.getId() : null;
    }

    @Override
    public String getSubscriptionId()
    {
        return mSubscriptionId;
    }

    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return MAISCoordinator.MAISEnum.SUBSCRIBE;
    }

    @Override
    public synchronized void onError(MAISErrorEvent error)
    {
        AppUtils.logMessage(TAG, "State: " + mState + " Error Event: " + error.toString());
        // The error carries the current id together with the subscription's event type and
        // account.
        error.eventInfo = new SubscriptionInfo(mSubscriptionId, mSubscription.getEventType(),
                mSubscription.getAccount());
        postError(getTag(), error);
        mState = 99;
        notifyAll();
    }

    @Override
    public synchronized void onSuccess(MAISEvent event)
    {
        AppUtils.logMessage(TAG, "Success Event: " + event.toString());
        // Any success ends the processor; an event of another type is otherwise ignored.
        mState = 99;
        if (event.type == MAISEventEnum.SUBSCRIBE)
        {
            MAISCoordinator coordinator = mParent.get();
            Subscription newSub = ((MAISSubscribeSuccessEvent) event).subscription;
            // A 204 reply carries no subscription, so there is nothing to add.
            if (coordinator != null && newSub != null)
            {

                mSubscriptionId = newSub.getId();
                coordinator.updateSubscriptionList(newSub);
            }
        }
        notifyAll();
    }

    @Override
    public synchronized void process()
    {
        if (4 == mState)
        {
            try
            {
                executeBackgroundTask(makeCreateSubscriptionSender(
                        getFIId(), getCustomerId(), mSubscription));
            }
            catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
            {
                AppUtils.logError(TAG, "Subscribe exception: ", exception);
                MAISErrorEvent error = new MAISErrorEvent(MAISEventEnum.SUBSCRIBE,
                        exception);
                // Unlike in onError, the id is left null here.
                error.eventInfo = new SubscriptionInfo(null, mSubscription.getEventType(),
                        mSubscription.getAccount()) ;
                postError(getTag(), error);
                mState = 99;
            }
        }

        // State 4 remains after a send, so the call blocks until a callback calls notifyAll. wait
        // releases the monitor so the synchronized callbacks can run meanwhile.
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

    @Override
    public void start()
    {
        if (mSubscription != null)
        {
            mState = 4;
        }
        else
        {
            // With no subscription, process sends nothing and returns at once.
            mState = 99;
        }
    }
}

/*
 * Deletes one subscription by id. start sets state 5 when the id is non-empty, and process then
 * sends the delete request for that id and event type and waits on this object's monitor.
 * onSuccess or onError sets state 99 and calls notifyAll to release it. On success, the
 * coordinator removes the subscription named by the event's eventTypeId.
 */
package com.banking.bankinglibrary.notifications.mais;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISEvent;
import j.e.j.x.e.events.MAISUnsubscribeEvent;
import j.e.j.x.e.events.SubscriptionInfo;
import j.e.j.x.e.exceptions.ResponseException;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;

public class MAISUnsubscribeProcessor extends MAISProcessor
{
    private static final String TAG = "MAISUnsubscribeProcessor";

    private final String mSubscriptionId;
    private final EventTypeEnum mEventType;

    public MAISUnsubscribeProcessor(String subscriptionId, EventTypeEnum eventType,
            MAISCoordinator parent)
    {
        super(parent);
        mSubscriptionId = subscriptionId;
        mEventType = eventType;
    }

    @Override
    public String getSubscriptionId()
    {
        return mSubscriptionId;
    }

    @Override
    public MAISCoordinator.MAISEnum getTag()
    {
        return MAISCoordinator.MAISEnum.UNSUBSCRIBE;
    }

    @Override
    public synchronized void onError(MAISErrorEvent error)
    {
        AppUtils.logMessage(TAG, "State: " + mState + " Error Event: " + error.toString());
        // Only the id is held here, so event type and account are left null.
        error.eventInfo = new SubscriptionInfo(mSubscriptionId, null, null);
        postError(getTag(), error);
        mState = 99;
        notifyAll();
    }

    @Override
    public synchronized void onSuccess(MAISEvent event)
    {
        AppUtils.logMessage(TAG, "Success Event: " + event.toString());
        // Any success ends the processor. Only an UNSUBSCRIBE event changes the coordinator's
        // list, and then only while the coordinator is still reachable.
        mState = 99;
        if (event.type == MAISEventEnum.UNSUBSCRIBE)
        {
            MAISCoordinator coordinator = mParent.get();
            if (coordinator != null)
            {
                coordinator.removeSubscription(
                        ((MAISUnsubscribeEvent) event).eventTypeId);
            }
        }
        notifyAll();
    }

    @Override
    public synchronized void process()
    {
        if (5 == mState)
        {
            try
            {
                executeBackgroundTask(makeDeleteSubscriptionSender(
                        getFIId(), getCustomerId(), mSubscriptionId, mEventType));
            }
            catch (VaultException | UnknownHostException | OAuthException | ResponseException exception)
            {
                MAISErrorEvent error = new MAISErrorEvent(MAISEventEnum.UNSUBSCRIBE,
                        exception);
                // As in onError, only the id is attached to the posted error.
                error.eventInfo = new SubscriptionInfo(mSubscriptionId, null, null);
                AppUtils.logError(TAG, "Unsubscribe exception: ", exception);
                postError(getTag(), error);
                mState = 99;
            }
        }

        // State 5 remains after a send, so the call blocks until a callback calls notifyAll. wait
        // releases the monitor so the synchronized callbacks can run meanwhile. An interrupt logs
        // and returns with the state unchanged.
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
        if (!TextUtils.isEmpty(mSubscriptionId))
        {
            mState = 5;
        }
        else
        {
            // A null or empty id means nothing is sent and process returns at once.
            mState = 99;
        }
    }
}

/*
 * Sends a list of requests one after another through NetworkService and passes each response to
 * the session's current listener. onHandleIntent stores the list and sends the first item.
 * sendRequest registers the item and a RequestListener in the session under its request id. Each
 * response either advances to the next index through handleResponse or ends the run through
 * finishWithPriority. A static running flag marks a run in progress until a terminating deliver
 * clears it.
 */
package com.banking.bankinglibrary.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import app.callbacks.ServiceCallback;
import app.session.AppSession;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BillPayRequestService extends IntentService
{
    /**
     * Static, so it is shared by every instance in the process. Writes happen under lock.
     */
    public static boolean running = false;
    public static final Object lock = new Object();

    public int currentIndex;
    public List<BaseInfoObj> requests;
    /**
     * Holds request types that were sent but not yet answered. Each response removes one entry of
     * its type.
     */
    public ConcurrentLinkedQueue<Integer> pendingTypes;

    public BillPayRequestService()
    {
        super("BillPayRequestService");
        this.setIntentRedelivery(true);
    }


    @Override
    public void onCreate()
    {
        super.onCreate();

        pendingTypes = new ConcurrentLinkedQueue<>();
    }

    /**
     * Ends the run. The priority is added to the message's data under KEY_PRIORITY, and the
     * message is delivered with terminate set.
     */
    public void finishWithPriority(final int priority, final Message message)
    {
        message.getData().putInt("KEY_PRIORITY", priority);
        deliver(message, true);
    }

    public void sendRequest(final List<BaseInfoObj> requests, int index)
    {
        // An index at or past the list end sends nothing and leaves running as it is.
        if (index < this.requests.size())
        {
            BaseInfoObj baseInfoObj = requests.get(index);

            pendingTypes.add(baseInfoObj.getRequestType());

            AppSession appSession = AppSession.getInstance();
            appSession.baseInfoObjects.put(baseInfoObj.getRequestId(), baseInfoObj);

            final int priority;

            if (baseInfoObj instanceof BillPayBaseInfoObj)
            {
                priority = ((BillPayBaseInfoObj) baseInfoObj).getPriority();
            }
            else
            {
                // Requests that aren't BillPayBaseInfoObj get priority 3.
                priority = 3;
            }

            // The listener is keyed by request id, the same key the NetworkService intent carries
            // below.
            appSession.setNetworkListener(baseInfoObj.getRequestId(), new RequestListener(baseInfoObj.getRequestType(), priority));

            Intent intent = new Intent(getApplicationContext(), NetworkService.class);
            intent.putExtra("requestId", baseInfoObj.getRequestId());

            startService(intent);
        }
    }

    @Override
    public void onHandleIntent(Intent intent)
    {
        // The static running flag means a second intent that arrives during a run is ignored, not
        // queued. The flag is reset by deliver with terminate set, or at once when there is nothing
        // to send.
        if (!running)
        {
            synchronized (lock)
            {
                running = true;
            }

            currentIndex = 0;

            List<BaseInfoObj> requests = null;

            if (intent != null && intent.hasExtra("key_requests"))
            {
                requests = intent.getParcelableArrayListExtra("key_requests");
            }

            this.requests = requests;

            if (this.requests != null && this.requests.size() > 0)
            {
                sendRequest(this.requests, currentIndex);
            }
            else
            {
                synchronized (lock)
                {
                    running = false;
                }
            }
        }
    }

    public final void deliver(final Message message, final boolean terminate)
    {
        AppSession appSession = AppSession.getInstance();

        // currentListener is read at each delivery, so a listener swapped mid-run gets the later
        // messages. When it is null the message is dropped, but a terminate still clears running
        // and stops the service.
        final ServiceCallback serviceCallback = appSession.currentListener;

        if (serviceCallback != null)
        {
            serviceCallback.handleServiceResponse(message);
        }

        if (terminate)
        {
            synchronized (lock)
            {
                running = false;
            }

            stopSelf();
        }
    }

    public class RequestListener implements ServiceCallback
    {
        public int priority;
        public int requestType;

        public RequestListener(final int requestType, final int priority)
        {
            this.priority = priority;
            this.requestType = requestType;
        }

        @Override
        public void handleServiceResponse(Message message)
        {
            pendingTypes.remove(requestType);

            // An arg1 of 2002 moves on to the next request. Any other value ends the whole run,
            // and the remaining requests are not sent.
            if (message.arg1 == 2002)
            {
                handleResponse(requestType, priority, message);
            }
            else
            {
                finishWithPriority(priority, message);
            }
        }
    }

    public void handleResponse(int requestType, int priority, Message message)
    {
        // Every response is forwarded without ending the run. After the last item the message is
        // delivered again, with arg2 set to 1001 and terminate set. Example: with three requests,
        // the third response is delivered twice.
        deliver(message, false);

        currentIndex++;

        if (currentIndex < requests.size())
        {
            sendRequest(requests, currentIndex);
        }
        else
        {
            message.arg2 = 1001;
            deliver(message, true);
        }
    }
}

/*
 * Turns the reply to an unsubscribe request into a listener callback and tells the MAISProcessor
 * to drop its task. A valid reply yields a MAISUnsubscribeEvent built from the subscription id and
 * event type copied from the request, without reading the body; an invalid one reports the base
 * class's responseErrorType.
 */
package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISUnsubscribeEvent;
import app.mais.subscription.requests.UnsubscribeRequest;

import java.lang.ref.WeakReference;

/**
 * UnsubscribeResponseHandler
 * Handle unsubscribe events
 */
public class UnsubscribeResponseHandler extends BaseResponseListener {

    public final String subscriptionId;
    public final EventTypeEnum subscriptionEventType;
    /**
     * Weak, so removeTask is skipped once the processor has been collected.
     */
    public final WeakReference<MAISProcessor> processorRef;

    public UnsubscribeResponseHandler(final UnsubscribeRequest request, final WeakReference<MAISProcessor> processorRef) {
        super(request, MAISEventEnum.UNSUBSCRIBE);
        this.processorRef = processorRef;
        // Copied at construction, so the success event names the subscription even though the
        // reply body is ignored.
        subscriptionId = request.subscriptionId;
        subscriptionEventType = request.eventType;
    }

    @Override
    public void releaseTask(Object token){
        MAISProcessor maisProcessor = processorRef.get();
        if(null != maisProcessor){
            maisProcessor.removeTask();
        }
    }

    @Override
    public Object handleResponse(NetworkResponse response) {
        if (isValidResponse(response)) {
            listener.onSuccess(new MAISUnsubscribeEvent(subscriptionId, subscriptionEventType));
        }
        else {
            listener.onError(new MAISErrorEvent(eventType, responseErrorType));
        }
        return null;
    }

    /**
     * Override to also remove this listener from the queue
     */
    @Override
    public void handleError(VolleyError error) {
        // The task is dropped before super.handleError runs, and only if the processor still
        // exists.
        MAISProcessor maisProcessor = processorRef.get();
        if(null != maisProcessor) {
            maisProcessor.removeTask();
        }
        super.handleError(error);
    }
}

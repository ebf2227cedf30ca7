/*
 * Turns the reply to an update-subscription request into listener callbacks and tells the
 * MAISProcessor to drop its task. A valid reply with a body is parsed into a Subscription and
 * reported as a MAISUpdateSubscriptionEvent, or as a MAISParseErrorEvent when parsing fails. An
 * invalid reply reports the base class's responseErrorType.
 */
package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.errors.ResponseErrorType;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.events.MAISUpdateSubscriptionEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import app.mais.subscription.requests.MaisRequest;

import java.lang.ref.WeakReference;

/**
 * UpdateSubscriptionResponseHandler
 * Handle update subscription events
 */
public class UpdateSubscriptionResponseHandler extends BaseSubscriptionResponseHandler {
    /**
     * Weak, so this handler does not keep the processor alive after the processor is gone.
     */
    public final WeakReference<MAISProcessor> processorRef;

    public UpdateSubscriptionResponseHandler(final MaisRequest request, WeakReference<MAISProcessor> maisProcessorRef) {
        super(request, MAISEventEnum.UPDATE_SUBSCRIPTION);
        this.processorRef = maisProcessorRef;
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
            // A valid reply with null data sends no callback at all. A 204 reply is not treated
            // separately, so any body it carries goes to the parser.
            if (null != response.data) {
                try {
                    Subscription subscription = parseSubscription(eventType, new String(response.data));
                    listener.onSuccess(new MAISUpdateSubscriptionEvent(subscription));
                }
                catch (MAISEventException e) {
                    listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, e));
                }
            }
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
        // Skipped once the weakly held processor is gone; super.handleError runs either way.
        MAISProcessor maisProcessor = processorRef.get();
        if(null != maisProcessor) {
            maisProcessor.removeTask();
        }
        super.handleError(error);
    }
}

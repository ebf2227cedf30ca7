/*
 * Turns the reply to a subscribe request into listener callbacks and tells the MAISProcessor to
 * drop its task. A valid 204 reply becomes a MAISSubscribeSuccessEvent with no subscription, and a
 * valid reply with a body becomes one with the parsed Subscription. A body that fails to parse
 * becomes a MAISParseErrorEvent, and a missing body becomes a MAISErrorEvent. An invalid reply
 * reports the base class's responseErrorType. releaseTask and handleError both call removeTask,
 * skipping it once the weakly held processor is gone.
 */
package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.errors.ResponseErrorType;
import j.e.j.x.e.events.GetSubscriptionSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.events.MAISSubscribeSuccessEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import app.mais.subscription.requests.MaisRequest;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class SubscribeResponseHandler extends BaseSubscriptionResponseHandler {
    /**
     * Weak, so this handler does not keep the processor alive; every removeTask call is skipped
     * once the processor has been collected.
     */
    public final WeakReference<MAISProcessor> processorRef;

    public SubscribeResponseHandler(final MaisRequest request, final WeakReference<MAISProcessor> maisProcessorRef) {
        super(request, MAISEventEnum.SUBSCRIBE);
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
            // Checked before the body, since a 204 reply has no subscription to parse.
            if (HttpURLConnection.HTTP_NO_CONTENT == response.statusCode) {
                // 204, no content
                listener.onSuccess(new MAISSubscribeSuccessEvent(null));
            }
            else if (null != response.data) {
                try {
                    // The bytes are decoded with the platform default charset.
                    Subscription subscription = parseSubscription(eventType, new String(response.data));
                    listener.onSuccess(new MAISSubscribeSuccessEvent(subscription));
                }
                catch (MAISEventException e) {
                    listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, e));
                }
            }
            else {
                // A valid non-204 reply with no data is reported with a NullPointerException as
                // its cause.
                listener.onError(new MAISErrorEvent(eventType, null, null, new NullPointerException()));
            }
        }
        else {
            listener.onError(new MAISErrorEvent(eventType, responseErrorType));
        }
        // Always returns null; results reach callers only through the listener.
        return null;
    }

    /**
     * Override to also remove this listener from the queue
     */
    @Override
    public void handleError(VolleyError error) {
        MAISProcessor maisProcessor = processorRef.get();
        if(null != maisProcessor) {
            maisProcessor.removeTask();
        }
        // removeTask runs first, and then the base handler processes the error.
        super.handleError(error);
    }
}

/*
 * Turns the network reply to a single-subscription request into one listener callback, and drops
 * this request's task from a weakly held processor once it finishes or fails. onResponse first
 * asks the inherited isValidResponse to accept the reply. A 204 reply is reported as success with
 * a null subscription. Any other valid reply with a body is parsed into a success event, or into a
 * parse error event if parsing fails. A rejected reply is reported with the responseErrorType that
 * the check recorded.
 */
package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import app.mais.subscription.requests.MaisRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.GetSubscriptionSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ResponseErrorType;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * Respuesta Exitosa al obtener un solo Subscription de los MAIS.
 */
public class GetSubscriptionResponseListener extends BaseSubscriptionResponseHandler {

    /**
     * Held weakly, so a processor that has already been collected is skipped rather than kept
     * alive.
     */
    public final WeakReference<MAISProcessor> processor;

    public GetSubscriptionResponseListener(final MaisRequest request, WeakReference<MAISProcessor> processor) {

        super(request, MAISEventEnum.GET_SUBSCRIPTION);
        this.processor = processor;
    }

    @Override
    public void onResultReceived(Object aVoid) {

        // Remove this task ended
        MAISProcessor maisProcessor = processor.get();
        if (maisProcessor != null) {
            maisProcessor.removeTask();
        }
    }

    @Override
    public Object onResponse(final NetworkResponse response) {

        if (isValidResponse(response)) {

            // Caso especial, no hay Subscription encontrado
            if (HttpURLConnection.HTTP_NO_CONTENT == response.statusCode) {
                // The null subscription tells callers that no subscription exists, which is not
                // the same as a failure.
                listener.onSuccess(new GetSubscriptionSuccessEvent(null));

            } else {

                if (null != response.data) {
                    try {
                        // Obtenemos el subscription de la respuesta del servidor
                        final Subscription subscription = parseSubscription(eventType, new String(response.data));
                        listener.onSuccess(new GetSubscriptionSuccessEvent(subscription));

                    } catch (MAISEventException exception) {
                        // No parseo la respuesta correctamente.
                        listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, exception));
                    }
                } else {
                    // Respuesta nula del servidor.
                    listener.onError(new MAISErrorEvent(eventType, null, null, new NullPointerException()));
                }
            }
        } else {
            // responseErrorType is read here because the isValidResponse call above has just set
            // it.
            listener.onError(new MAISErrorEvent(eventType, responseErrorType));
        }
        return null;
    }


    @Override
    public void handleError(VolleyError error) {

        // Remove this task ended
        final MAISProcessor maisProcessor = processor.get();
        if (maisProcessor != null) {
            maisProcessor.removeTask();
        }

        // The task is removed before the base handling runs, so the processor is released even if
        // onError throws.
        super.handleError(error);
    }
}

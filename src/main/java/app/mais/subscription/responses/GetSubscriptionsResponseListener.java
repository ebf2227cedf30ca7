package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import app.banking.helpers2.AppUtils;
import app.mais.subscription.requests.MaisRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.GetSubscriptionsSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ResponseErrorType;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import org.simpleframework.xml.core.Persister;

/**
 * Respuesta Exitosa al obtener la Lista de Subscriptions de los MAIS.
 */
public class GetSubscriptionsResponseListener extends BaseResponseListener {

    public final WeakReference<MAISProcessor> processor;

    public GetSubscriptionsResponseListener(final MaisRequest request, WeakReference<MAISProcessor> processor) {

        super(request, MAISEventEnum.GET_SUBSCRIPTIONS);
        this.processor = processor;
    }

    /**
     * Funcion estandar para la conversion del XML en Array de Subscriptions.
     *
     * @param eventXml - String XML de LA lista de Subscriptions
     * @return Array de Subscriptions
     */
    public static Subscriptions parseSubscriptions(MAISEventEnum type, String eventXml) throws MAISEventException {

        try {
            // Instantiate the Serializer
            Persister serializer = new Persister();
            // Read the subscriptions from the XML
            return serializer.read(Subscriptions.class, eventXml);

        } catch (Exception e) {
            final String msg = "Failed to parse the subscriptions: " + e.getMessage();
            AppUtils.logMessage("parseXmlSubscriptions", msg);
            throw new MAISEventException(type, e);
        }
    }

    @Override
    public void onResultReceived(Object aVoid) {

        // Remove this task ended
        final MAISProcessor maisProcessor = processor.get();
        if (maisProcessor != null) {
            maisProcessor.removeTask();
        }
    }

    @Override
    public Object onResponse(final NetworkResponse response) {

        if (isValidResponse(response)) {

            // Caso especial, no hay Subscriptions registrados, por ende retorno una lista vacia
            if (HttpURLConnection.HTTP_NO_CONTENT == response.statusCode) {

                // A 204 gives an empty list rather than null so callers can iterate.
                listener.onSuccess(new GetSubscriptionsSuccessEvent(new Subscriptions()));

            } else {
                // Checked after 204 because a 204 carries no body.
                if (null != response.data) {
                    try {
                        // Obtenemos el objeto con los subscriptions a partir de los MAIS
                        final Subscriptions subscriptions = this.parseSubscriptions(eventType, new String(response.data));
                        listener.onSuccess(new GetSubscriptionsSuccessEvent(subscriptions));

                    } catch (MAISEventException exception) {
                        // No parseo la respuesta correctamente.
                        listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, exception));
                    }
                } else {
                    // La respuesta es nula, por ende retorno un error
                    listener.onError(new MAISErrorEvent(eventType, null, null, new NullPointerException()));
                }
            }
        } else {
            // responseErrorType was set by isValidResponse above.
            listener.onError(new MAISErrorEvent(eventType, responseErrorType));
        }
        return null;
    }


    @Override
    public void handleError(VolleyError error) {

        // Remove this task ended
        final MAISProcessor maisProcessor = processor.get();
        if (maisProcessor != null) {
            // Frees the task slot; onResultReceived does the same on success.
            maisProcessor.removeTask();
        }

        // Runs after the task is removed so the listener sees the processor already free.
        super.handleError(error);
    }
}

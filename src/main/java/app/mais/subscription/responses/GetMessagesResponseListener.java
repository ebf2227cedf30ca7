package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.message.Messages;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;

import app.banking.helpers2.AppUtils;
import app.mais.subscription.requests.MaisRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.GetMessagesSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ResponseErrorType;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import org.simpleframework.xml.core.Persister;

/**
 * Respuesta Exitosa al obtener los Mensajes de los MAIS.
 */
public class GetMessagesResponseListener extends BaseResponseListener {

    /**
     * Weak reference so the processor can be collected while a request is pending.
     */
    public final WeakReference<MAISProcessor> processor;

    public GetMessagesResponseListener(final MaisRequest request, WeakReference<MAISProcessor> processor) {

        super(request, MAISEventEnum.GET_MESSAGES);
        this.processor = processor;
    }

    /**
     * Funcion estandar para convertir el String obtenido de los mensajes a object.
     *
     * @param eventXml - STring de la respuesta de los mensajes
     * @return Objeto de mensajes
     */
    public static Messages parseMessages(MAISEventEnum type, String eventXml) throws MAISEventException {

        try {
            // Instantiate the Serializer
            Persister serializer = new Persister();
            // Read the messages from the XML
            return serializer.read(Messages.class, eventXml);

        } catch (Exception e) {
            final String msg = "Failed to parse the Messages: " + e.getMessage();
            AppUtils.logMessage("parseXmlMessages", msg);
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

            // A null body sends no callback at all, even on 204.
            if (null != response.data) {

                // Respuesta Exitosas
                if (HttpURLConnection.HTTP_OK == response.statusCode) {

                    try {
                        // Obtenemos el objeto con los mensajes a partir de los MAIS
                        final Messages messages = this.parseMessages(eventType, new String(response.data));
                        listener.onSuccess(new GetMessagesSuccessEvent(messages));

                    } catch (MAISEventException exception) {
                        // No parseo la respuesta correctamente.
                        listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, exception));
                    }
                } else if (HttpURLConnection.HTTP_NO_CONTENT == response.statusCode) {
                    // La respuesta no tiene error, pero no hay mensaje, por ende retorno un objeto vacio
                    listener.onSuccess(new GetMessagesSuccessEvent(new Messages()));

                } else {
                    // No se obtuvo una respuesta "exitosa" del server.
                    listener.onError(new MAISErrorEvent(eventType));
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
            // Frees the task slot; the same step runs after a successful result.
            maisProcessor.removeTask();
        }

        // Runs after the task is removed so the listener sees the processor already free.
        super.handleError(error);
    }
}

package app.mais.subscription.responses;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MAISProcessor;
import com.banking.bankinglibrary.notifications.mais.MessageEventType;
import com.banking.bankinglibrary.notifications.mais.MessageEventTypes;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;

import app.banking.helpers2.AppUtils;
import app.mais.subscription.requests.MaisRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.GetMAISEventTypesSuccessEvent;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ResponseErrorType;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.core.Persister;

/**
 * Respuesta Exitosa al obtener la Lista de los Tipos de Eventos de los MAIS.
 */
public class GetEventTypesResponseListener extends BaseResponseListener {

    /**
     * Weak so a pending request does not keep the processor alive; the task is simply not removed
     * if it was collected.
     */
    public final WeakReference<MAISProcessor> processor;

    public GetEventTypesResponseListener(final MaisRequest request, WeakReference<MAISProcessor> processor) {

        super(request, MAISEventEnum.GET_EVENT_TYPES);

        this.processor = processor;
    }

    /**
     * Función Estandar para el parseo del string de los Tipos de Eventos
     *
     * @param eventXml - XML String conteniendo el lsitado de Tipos de Eventos a prtir de los MAIS
     * @return Object de Tipos de Eventos de la respuesta
     */
    public static MessageEventTypes parseEventTypes(MAISEventEnum type, String eventXml) throws MAISEventException {

        try {
            // Instantiate the Serializer
            Persister serializer = new Persister();
            // Read the event types from the XML
            final MessageEventTypes eventTypes = serializer.read(MessageEventTypes.class, eventXml);

            List<MessageEventType> types;
            // Either the root or its list may be missing in the XML; both are returned untouched.
            if (eventTypes != null && (types = eventTypes.getEventTypes()) != null) {
                final Iterator<MessageEventType> typesIterator = types.iterator();
                while (typesIterator.hasNext()) {
                    final MessageEventType messageEventType = typesIterator.next();

                    // Se remueven los EventType SCHTRNSFR y CASEmail_old
                    if (EventTypeEnum.SCHTRNSFR.name().equals(messageEventType.getId())||EventTypeEnum.CASEmail_old.name().equals(messageEventType.getId())) {
                        // Removed through the iterator so the list can change while looping.
                        typesIterator.remove();
                    }
                }
            }

            return eventTypes;

        } catch (Exception e) {
            final String msg = "Failed to parse the MessageEventTypes: " + e.getMessage();
            AppUtils.logMessage("parseXmlEventTypes", msg);
            // Any reader error, including a malformed document, is wrapped with the given type.
            throw new MAISEventException(type, e);
        }
    }

    @Override
    public void onResultReceived(Object aVoid) {

        // Remove this task ended
        final MAISProcessor maisProcessor = processor.get();
        if (maisProcessor != null) {
            // Frees the processor's task slot; this must run on success as well as on error.
            maisProcessor.removeTask();
        }
    }

    @Override
    public Object onResponse(final NetworkResponse response) {

        if (isValidResponse(response)) {

            // A valid response with a null body sends no callback at all.
            if (null != response.data) {
                try {
                    // Obtenemos el objeto con los tipos de evntos a partir de los MAIS
                    final MessageEventTypes eventTypes = this.parseEventTypes(eventType, new String(response.data));
                    listener.onSuccess(new GetMAISEventTypesSuccessEvent(eventTypes));

                } catch (MAISEventException exception) {
                    // No parseo la respuesta correctamente.
                    listener.onError(new MAISParseErrorEvent(eventType, ResponseErrorType.PARSE_ERROR, exception));
                }
            }

        } else {
            // responseErrorType was set by isValidResponse just above.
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

        // The task is removed before notifying, so the listener sees the processor already free.
        super.handleError(error);
    }
}

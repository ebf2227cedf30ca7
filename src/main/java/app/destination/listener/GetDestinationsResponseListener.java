/*
 * Handles the response to a get-destinations request. The body of a tid-matched 200 is read as a
 * DestinationList and sent in a GetDestinationsSuccessEvent, and a body that fails to read yields
 * a ParseErrorEvent. Any other status or a tid mismatch yields a plain ErrorEvent. On a failed
 * request a 404 is reported as success with an empty list, and other failures go through
 * postError, after the weakly held presenter's currentTask is cleared.
 */
package app.destination.listener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import app.banking.helpers2.AppUtils;
import app.mais.destinations.DestinationList;
import app.mais.destinations.NsProcessor;
import app.mais.destinations.RequestKind;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import app.destination.event.GetDestinationsSuccessEvent;
import app.destination.event.ParseErrorEvent;
import app.destination.exception.DestinationException;
import ns.sender.NSSender;
import j.e.j.x.errors.ErrorInfo;
import j.e.j.x.errors.ResponseErrorType;

import java.lang.ref.WeakReference;

import org.simpleframework.xml.core.Persister;

public class GetDestinationsResponseListener extends BaseResponseListener {

    /**
     * Held weakly so the presenter can be collected, which is why it is checked for null before
     * each use.
     */
    public final WeakReference<NsProcessor> presenterRef;

    public GetDestinationsResponseListener(NSSender sender,
            WeakReference<NsProcessor> presenterRef) {
        super(sender, RequestKind.GET_DESTINATIONS);
        this.presenterRef = presenterRef;
    }

    @Override
    public Object parseNetworkResponse(NetworkResponse response) {
        if (matchesTid(response)) {
            if (response.statusCode == 200) {
                try {
                    String body = new String(response.data);
                    DestinationList destinations;
                    try {
                        // A fresh Persister is created for each read here, rather than using the
                        // shared serializer that reads error bodies.
                        destinations = new Persister()
                                .read(DestinationList.class, body);
                    } catch (Exception e) {
                        AppUtils.logError("Destinations", "parseXmlDestinations", e);
                        // Any reader failure becomes a DestinationException so that the outer
                        // catch can report it as a parse error.
                        throw new DestinationException(this.type, e);
                    }
                    Event event = new GetDestinationsSuccessEvent(destinations);
                    listener.onEvent(event);
                } catch (DestinationException e) {
                    // The listener gets PARSE_ERROR with the DestinationException as cause, and no
                    // success event is sent.
                    listener.onError(new ParseErrorEvent(this.type, ResponseErrorType.PARSE_ERROR, e));
                }
            } else {
                // Any tid-matched status other than 200, such as 204, is an error with
                // NOT_RESPONSE_ERROR and no ErrorInfo.
                listener.onError(new ErrorEvent(RequestKind.GET_DESTINATIONS));
            }
        } else {
            listener.onError(new ErrorEvent(this.type));
        }
        return null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NsProcessor presenter = presenterRef.get();
        if (presenter != null) {
            presenter.currentTask = null;
        }

        ErrorInfo errorInfo;
        NetworkResponse response = error.networkResponse;
        try {
            // With no network response, parseErrorInfo gets null and yields status -1, so the error
            // path runs.
            errorInfo = parseErrorInfo(response);
        } catch (DestinationException e) {
            // This is reached only with a non-null response whose body failed to read; keeping its
            // status code lets a 404 still become an empty list.
            errorInfo = new ErrorInfo();
            errorInfo.statusCode = response.statusCode;
        }

        // No destinations on the server is reported as an empty list
        if (404 == errorInfo.statusCode) {
            // For example, a tid-matched 404 yields a success event with a new, empty
            // DestinationList instead of an error.
            DestinationList emptyDestinations = new DestinationList();
            Event event = new GetDestinationsSuccessEvent(emptyDestinations);
            listener.onEvent(event);
        } else {
            postError(errorInfo, error);
        }
    }

    /**
     * This method only clears the current task; results are sent from parseNetworkResponse.
     */
    @Override
    public void onSuccess(String s) {
        NsProcessor presenter = presenterRef.get();
        if (presenter != null) {
            presenter.currentTask = null;
        }
    }
}

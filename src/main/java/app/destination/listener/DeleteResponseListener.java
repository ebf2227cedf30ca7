/*
 * Handles the response to a delete-destination request and keeps the destination id from the
 * DeleteDestinationSender so that success events can name it. A tid-matched 204 counts as success.
 * On a failed request a 404 also counts as success, and every other failure goes to postError.
 * Both the failure and success callbacks first clear the presenter's currentTask when the weakly
 * held presenter still exists.
 */
package app.destination.listener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import app.banking.helpers2.AppUtils;
import app.mais.destinations.NsProcessor;
import app.mais.destinations.RequestKind;
import app.destination.event.DeleteDestinationSuccessEvent;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import app.destination.exception.DestinationException;
import ns.sender.DeleteDestinationSender;
import j.e.j.x.errors.ErrorInfo;

import java.lang.ref.WeakReference;

public class DeleteResponseListener extends BaseResponseListener {

    public final WeakReference<NsProcessor> presenterRef;
    /**
     * Id of the destination being deleted, copied from the sender at construction and put into
     * each success event.
     */
    public final String destinationId;

    public DeleteResponseListener(DeleteDestinationSender delete,
            WeakReference<NsProcessor> presenterRef) {
        super(delete, RequestKind.DELETE_DESTINATION);
        this.destinationId = delete.destinationId;
        this.presenterRef = presenterRef;
    }

    @Override
    public Object parseNetworkResponse(NetworkResponse response) {
        if (matchesTid(response)) {
            AppUtils
                    .logMessage("NSDeleteResponseListenerImpl",
                            "Status: " + response.statusCode);
            // Only 204 counts here; a tid-matched 200 is reported as a plain error with no
            // ErrorInfo.
            if (response.statusCode == 204) {
                Event event = new DeleteDestinationSuccessEvent(destinationId);
                listener.onEvent(event);
            } else {
                listener.onError(new ErrorEvent(RequestKind.DELETE_DESTINATION));
            }
        } else {
            listener.onError(new ErrorEvent(this.type, this.errorType));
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
            // response can be null here; parseErrorInfo then returns status -1 instead of throwing.
            errorInfo = parseErrorInfo(response);
        } catch (DestinationException e) {
            // This is reached only when a body was present but could not be read, so response is
            // non-null here. Keeping its status code means a 404 with an unreadable body still
            // counts as deleted.
            errorInfo = new ErrorInfo();
            errorInfo.statusCode = response.statusCode;
        }

        // A destination that is already gone counts as deleted
        if (404 == errorInfo.statusCode) {
            // For example, a 404 with a matching tid lands here, while the same 404 with a
            // mismatched tid has status -1 and goes to postError instead.
            Event event = new DeleteDestinationSuccessEvent(destinationId);
            listener.onEvent(event);
        } else {
            postError(errorInfo, error);
        }
    }

    /**
     * This method only clears the current task; events are sent from parseNetworkResponse.
     */
    @Override
    public void onSuccess(String s) {
        NsProcessor presenter = presenterRef.get();
        if (presenter != null) {
            presenter.currentTask = null;
        }
    }
}

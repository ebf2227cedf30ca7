/*
 * Handles the response to a create-destination request. parseNetworkResponse checks the tid and
 * reports a 201 as success, any other status as an error, and a tid mismatch with the TID_MISMATCH
 * type, returning null in every case. Both onErrorResponse and onSuccess first clear the
 * presenter's currentTask when the weakly held presenter still exists.
 */
package app.destination.listener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import app.banking.helpers2.AppUtils;
import app.mais.destinations.NsProcessor;
import app.mais.destinations.RequestKind;
import app.destination.event.CreateDestinationSuccessEvent;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import ns.sender.NSSender;

import java.lang.ref.WeakReference;

public class CreateResponseListener extends BaseResponseListener {

    /**
     * Held weakly so this listener doesn't keep the presenter alive; get() may return null once
     * the presenter is collected.
     */
    public final WeakReference<NsProcessor> presenterRef;

    public CreateResponseListener(NSSender info,
            WeakReference<NsProcessor> presenterRef) {
        super(info, RequestKind.CREATE_DESTINATION);
        this.presenterRef = presenterRef;
    }

    @Override
    public Object parseNetworkResponse(NetworkResponse response) {
        if (matchesTid(response)) {
            AppUtils.logMessage("NSCreateResponseListenerImpl",
                    response.toString());
            if (response.statusCode == 201) {
                Event event = new CreateDestinationSuccessEvent();
                listener.onEvent(event);
            } else {
                // A tid-matched reply other than 201, such as 200, becomes an error with no
                // ErrorInfo and type NOT_RESPONSE_ERROR.
                listener.onError(new ErrorEvent(RequestKind.CREATE_DESTINATION));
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
        // The task is cleared before the base class parses the error body and posts the error
        // event.
        super.onErrorResponse(error);
    }

    /**
     * This method only clears the current task; the success event is sent from
     * parseNetworkResponse.
     */
    @Override
    public void onSuccess(String s) {
        NsProcessor presenter = presenterRef.get();
        if (presenter != null) {
            presenter.currentTask = null;
        }
    }
}

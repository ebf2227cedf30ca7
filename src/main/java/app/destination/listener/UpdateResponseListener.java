/*
 * Handles the response to an update-destination request. parseNetworkResponse reports a
 * tid-matched 200 or 204 as success, any other status as an error, and a tid mismatch with the
 * TID_MISMATCH type, returning null in every case. Before doing anything else, onErrorResponse and
 * onSuccess clear the presenter's currentTask when the weakly held presenter still exists.
 */
package app.destination.listener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import app.banking.helpers2.AppUtils;
import app.mais.destinations.NsProcessor;
import app.mais.destinations.RequestKind;
import app.destination.event.ErrorEvent;
import app.destination.event.Event;
import app.destination.event.UpdateDestinationSuccessEvent;
import ns.sender.NSSender;

import java.lang.ref.WeakReference;

public class UpdateResponseListener extends BaseResponseListener {

    /**
     * Held weakly so this listener doesn't keep the presenter alive; get() may return null once
     * the presenter is collected.
     */
    public final WeakReference<NsProcessor> presenterRef;

    public UpdateResponseListener(NSSender sender,
            WeakReference<NsProcessor> presenterRef) {
        super(sender, RequestKind.UPDATE_DESTINATION);
        this.presenterRef = presenterRef;
    }

    @Override
    public Object parseNetworkResponse(NetworkResponse response) {
        if (matchesTid(response)) {
            AppUtils.logMessage("NSUpdateResponseListenerImpl",
                    response.toString());
            int status = response.statusCode;
            // Both 200 and 204 count as success; any other tid-matched status, for example 201, is
            // an error with no ErrorInfo.
            if (status == 200 || status == 204) {
                Event event = new UpdateDestinationSuccessEvent();
                listener.onEvent(event);
            } else {
                listener.onError(new ErrorEvent(RequestKind.UPDATE_DESTINATION));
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
        // The base class then reads any error body and posts the ErrorEvent.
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

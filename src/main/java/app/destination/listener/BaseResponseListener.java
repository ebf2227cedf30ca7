/*
 * Base class for the response callbacks of the destination requests, turning network results and
 * Volley failures into events for a DestinationEventListener. The constructor takes the request's
 * tid header and its listener from the NSSender. Subclasses call matchesTid before trusting a
 * response, which also records a ResponseErrorType in errorType for them to report. On a failed
 * request, onErrorResponse reads the XML error body through parseErrorInfo and hands the result to
 * postError, which builds the ErrorEvent for the listener.
 */
package app.destination.listener;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.mais.destinations.RequestKind;
import app.destination.event.ErrorEvent;
import app.destination.exception.DestinationException;
import ns.sender.NSSender;
import j.e.j.x.errors.ErrorInfo;
import j.e.j.x.errors.ResponseErrorType;
import com.network.client.request.ResponseCallback;

import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class BaseResponseListener implements ResponseCallback<String> {
    /**
     * One Persister shared by all instances, used to read ErrorInfo bodies.
     */
    public static Serializer serializer = new Persister();
    /**
     * Name of the header that carries the tid, read once from app resources when the class loads;
     * requests and responses are matched on it.
     */
    public static String tidHeaderName = AppUtils.getString(R.string.intuit_tid);
    /**
     * The tid sent with this request, or null when the sender had no headers or no tid header;
     * each response is compared against it.
     */
    public final String tid;

    public final DestinationEventListener listener;
    public final RequestKind type;


    /**
     * Outcome of the last matchesTid call. It is null until that method first runs, so subclasses
     * read it only after calling matchesTid.
     */
    public ResponseErrorType errorType;

    public BaseResponseListener(NSSender info, RequestKind requestKind) {
        tid = (info.headers != null) ? info.headers.get(tidHeaderName) : null;
        listener = info.listener;
        this.type = requestKind;
        this.errorType = null;
    }

    /**
     * Turns a failed request into an {@link ErrorEvent} for the listener.
     *
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        ErrorInfo errorInfo = null;
        if (null != response) {
            try {
                errorInfo = parseErrorInfo(response);
            } catch (DestinationException e) {
                // The body could not be read as ErrorInfo, so the status code and raw body text
                // are kept to give the listener some detail.
                errorInfo = new ErrorInfo();
                errorInfo.statusCode = response.statusCode;
                errorInfo.mStatusMessage = new String(response.data);
            }

        }
        postError(errorInfo, error);
    }

    /**
     * Checks that the response carries the tid of the request and sets
     * errorType accordingly.
     */
    public boolean matchesTid(NetworkResponse response) {
        // Both the local and the field start at NOT_RESPONSE_ERROR, so the method returns true
        // only if no branch below changes errorType.
        ResponseErrorType initialErrorType = errorType =
                ResponseErrorType.NOT_RESPONSE_ERROR;
        if (response != null) {
            Map<String, String> responseHeaders = response.headers;
            // TextUtils.equals treats two nulls as equal, so a request without a tid matches a
            // response without the header, while a request tid against a missing header is a
            // mismatch.
            if (!TextUtils.equals(tid, responseHeaders != null ? responseHeaders.get(tidHeaderName)
                    : null)) {
                errorType = ResponseErrorType.TID_MISMATCH;
            }
        } else {
            // A missing response can't be tied to the request, so it also counts as a mismatch.
            errorType = ResponseErrorType.TID_MISMATCH;
        }
        return initialErrorType == errorType;
    }

    /**
     * Parses the body of a response into an {@link ErrorInfo}. Without a
     * matching tid only the status code is set, -1 on a tid mismatch.
     *
     * @param response the network response
     * @return the parsed error info
     * @throws DestinationException if the body cannot be parsed
     */
    public ErrorInfo parseErrorInfo(NetworkResponse response) throws DestinationException {
        ErrorInfo errorInfo;
        if (matchesTid(response)) {
            if (null != response.data) {
                try {
                    String body = new String(response.data);
                    // The status code is not part of the XML body, so it is copied from the
                    // response after the read.
                    errorInfo = serializer.read(ErrorInfo.class, body);
                    errorInfo.statusCode = response.statusCode;
                } catch (Exception e) {
                    AppUtils.logError("PN:ResponseListenerImpl",
                            "Failed to parse the error message info: ", e);
                    // Any read failure is rethrown as a checked DestinationException, and callers
                    // fall back to a bare ErrorInfo built from the status code.
                    throw new DestinationException(RequestKind.XML_PARSER_ERROR, e);
                }
            } else {
                errorInfo = new ErrorInfo();
                errorInfo.statusCode = response.statusCode;
            }
        } else {
            errorInfo = new ErrorInfo();
            if (response != null && (ResponseErrorType.TID_MISMATCH != errorType)) {
                errorInfo.statusCode = response.statusCode;
            } else {
                errorInfo.statusCode = -1;
            }
        }
        return errorInfo;
    }

    /**
     * The error type comes from the Volley error itself, not from the errorType field set by
     * matchesTid, and the Volley cause is passed on together with this listener's request kind.
     */
    public void postError(ErrorInfo errorInfo, VolleyError error) {
        ResponseErrorType volleyErrorType = ResponseErrorType.fromException(error);
        Throwable cause = error.getCause();
        ErrorEvent errorEvent = new ErrorEvent(type, errorInfo, volleyErrorType, cause);
        listener.onError(errorEvent);
    }

}

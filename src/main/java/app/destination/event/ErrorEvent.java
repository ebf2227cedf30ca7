/*
 * Describes a failed destination request through its kind, any parsed server error info, a
 * ResponseErrorType and the underlying throwable. It is not an Event subclass and reaches
 * receivers through DestinationEventListener.onError.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;
import j.e.j.x.errors.ErrorInfo;
import j.e.j.x.errors.ResponseErrorType;

import java.io.Serializable;

public class ErrorEvent implements Serializable {
    public final RequestKind type;
    public final ErrorInfo errorInfo;
    public final ResponseErrorType responseErrorType;
    public final Throwable cause;

    public ErrorEvent(RequestKind type, ErrorInfo errorInfo,
                      ResponseErrorType responseErrorType, Throwable cause) {
        this.type = type;
        this.errorInfo = errorInfo;
        this.responseErrorType = responseErrorType;
        this.cause = cause;
    }

    /**
     * Shorthand for a failure with no server detail: errorInfo and cause are null and the type is
     * NOT_RESPONSE_ERROR.
     */
    public ErrorEvent(RequestKind type) {
        this(type, null, ResponseErrorType.NOT_RESPONSE_ERROR, null);
    }

    public ErrorEvent(RequestKind type, Throwable cause) {
        this(type, null, ResponseErrorType.NOT_RESPONSE_ERROR, cause);
    }

    /**
     * Used when only the error type is known, for example TID_MISMATCH from a failed tid check.
     */
    public ErrorEvent(RequestKind type, ResponseErrorType responseErrorType) {
        this(type, null, responseErrorType, null);
    }


    @Override
    public String toString() {
        return "NSErrorEvent{" + "mType=" + type + ", mErrorInfo=" + errorInfo + ", mResponseErrorType="
                + responseErrorType + ", mCause=" + cause + '}';
    }
}

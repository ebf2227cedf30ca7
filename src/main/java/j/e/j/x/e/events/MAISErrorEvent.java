/*
 * Error outcome passed to MAISResponseListener.onError. It records the operation type, any parsed
 * server ErrorInfo, a ResponseErrorType category and an optional cause. The four constructors fill
 * every field they are not given with null, except the category, which becomes NOT_RESPONSE_ERROR
 * when it is not supplied.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import j.e.j.x.errors.ErrorInfo;
import j.e.j.x.errors.ResponseErrorType;

public class MAISErrorEvent {

    public final MAISEventEnum type;

    public final ErrorInfo errorInfo;

    public final ResponseErrorType responseErrorType;

    public final Throwable cause;

    /**
     * This is the only non-final field; every constructor starts it as null, so any
     * SubscriptionInfo must be attached afterwards.
     */
    public SubscriptionInfo eventInfo;

    /**
     * Used when a valid reply has an unexpected status, so no details are known.
     */
    public MAISErrorEvent(MAISEventEnum type) {
        this.type = type;
        this.errorInfo = null;
        this.responseErrorType = ResponseErrorType.NOT_RESPONSE_ERROR;
        this.cause = null;
        this.eventInfo = null;
    }

    /**
     * Used by network failures; errorInfo is null when no response arrived at all.
     */
    public MAISErrorEvent(MAISEventEnum type, final ErrorInfo errorInfo, final ResponseErrorType responseErrorType, final Throwable cause) {
        this.type = type;
        this.errorInfo = errorInfo;
        this.responseErrorType = responseErrorType;
        this.cause = cause;
        this.eventInfo = null;
    }

    /**
     * Used when the response check fails, carrying TID_MISMATCH or INVALID_HTTP_STATUS.
     */
    public MAISErrorEvent(MAISEventEnum type, ResponseErrorType responseErrorType) {
        this.type = type;
        this.errorInfo = null;
        this.responseErrorType = responseErrorType;
        this.cause = null;
        this.eventInfo = null;
    }

    public MAISErrorEvent(MAISEventEnum type, Throwable cause) {
        this.type = type;
        this.errorInfo = null;
        this.responseErrorType = ResponseErrorType.NOT_RESPONSE_ERROR;
        this.cause = cause;
        this.eventInfo = null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MAISErrorEvent{");
        sb.append("mType=").append(type);
        sb.append(", mErrorInfo=").append(errorInfo);
        sb.append(", mResponseErrorType=").append(responseErrorType);
        sb.append(", mCause=").append(cause);
        sb.append('}');
        return sb.toString();
    }
}

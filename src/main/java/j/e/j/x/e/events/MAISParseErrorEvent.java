/*
 * Error event for a body that failed to parse: it has no ErrorInfo, takes the given category
 * (PARSE_ERROR at every shown caller) and keeps the parse exception as its cause.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ResponseErrorType;

public class MAISParseErrorEvent extends MAISErrorEvent {

    public MAISParseErrorEvent(MAISEventEnum type, ResponseErrorType responseErrorType, MAISEventException cause) {
        super(type, null, responseErrorType, cause);
    }
}

/*
 * Error event for a response body that could not be parsed; the DestinationException becomes the
 * cause and no ErrorInfo is attached.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;
import app.destination.exception.DestinationException;
import j.e.j.x.errors.ResponseErrorType;

public class ParseErrorEvent extends ErrorEvent {
    public ParseErrorEvent(RequestKind requestKind,
                           ResponseErrorType errorType,
                           DestinationException e) {
        super(requestKind, null, errorType, e);
    }
}

/*
 * Checked exception that wraps a lower-level failure, such as an XML read error, as its cause.
 */
package app.destination.exception;

import app.mais.destinations.RequestKind;

public class DestinationException extends Exception {
    public DestinationException(RequestKind requestKind, Throwable e) {
        super(e);
    }
}

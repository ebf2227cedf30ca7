/*
 * Immutable event pairing an ErrorType with the Throwable behind it. toString prints both fields,
 * and string concatenation turns a null cause into the text "null".
 */
package model;

import app.analytics.errors.ErrorType;

/**
 * Error event raised by the QR code reader
 */
public class QRCodeReaderErrorEvent {

    public final ErrorType mErrorType;
    public final Throwable mCause;

    public QRCodeReaderErrorEvent(ErrorType errorType, Throwable cause) {
        mErrorType = errorType;
        mCause = cause;
    }

    @Override
    public String toString() {
        return "QRCodeReaderErrorEvent{" +
                "mErrorType=" + mErrorType +
                ", mCause=" + mCause +
                '}';
    }
}

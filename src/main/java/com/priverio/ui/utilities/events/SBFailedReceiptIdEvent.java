package com.priverio.ui.utilities.events;

/**
 * An event carrying the error type when getting a receipt id failed
 */
public class SBFailedReceiptIdEvent {

    /**
     * Despite the constructor parameter name, this holds the error type, not a receipt id.
     */
    public String mErrorType;

    public SBFailedReceiptIdEvent(String receiptId) {
        this.mErrorType = receiptId;
    }

    public String getErrorType() {
        return mErrorType;
    }

    public void setErrorType(String ErrorType) {
        this.mErrorType = ErrorType;
    }
}

package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One validationError entry of a Bill Pay error response:
 * the field the server rejected and the message for it.
 */
@Root(name = "validationError", strict = false)
public class BillPayValidationError extends ErrorDataContainer {

    /**
     * Both accessors below are overridden to read and write this field, which is filled from the
     * errorMessage element.
     */
    @Element(name = "errorMessage", required = false)
    private String mValidationErrorMessage;

    @Override
    public String getErrorMessage() {
        return mValidationErrorMessage;
    }

    @Override
    public void setErrorMessage(final String errorMessage) {
        this.mValidationErrorMessage = errorMessage;
    }
}

/*
 * Maps a Bill Pay error element onto the ErrorDataContainer interface. It keeps its own code and
 * message, read from the ErrorCode and ErrorMessage elements, plus any inline validationError
 * entries. The overridden accessors use these fields, so callers get the Bill Pay values through
 * the parent's methods.
 */
package com.banking.bankinglibrary.model.datacontainer;

import app.banking.helpers2.AppUtils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data container that handles a Bill Pay error response.
 *
 */
@Root(name = "Error", strict = false)
public class BillPayErrorDataContainer extends ErrorDataContainer {

    @Element(name = "ErrorCode", required = false)
    private String mBillPayErrorCode;

    @Element(name = "ErrorMessage", required = false)
    private String mBillPayErrorMessage;

    /*
    *
    *    <validationError>
    *        <fieldName>postalCode</fieldName>
    *        <errorMessage>International postalCode values cannot be greater
    *            than 10 characters</errorMessage>
    *    </validationError>
    */
    @ElementList(inline = true, name = "validationError", required = false)
    private List<BillPayValidationError> mValidationError;

    /**
     * Null when the response had no validationError elements, because the list is optional and the
     * field has no default.
     */
    public List<BillPayValidationError> getValidationError() {
        return mValidationError;
    }

    public void setValidationError(final List<BillPayValidationError> validationError) {
        this.mValidationError = validationError;
    }

    @Override
    public void setErrorCode(final String billPayErrorCode) {
        this.mBillPayErrorCode = billPayErrorCode;
    }

    @Override
    public void setErrorMessage(final String billPayErrorMessage) {
        this.mBillPayErrorMessage = billPayErrorMessage;
    }

    @Override
    public String getErrorCode() {
        return this.mBillPayErrorCode;
    }

    @Override
    public String getErrorMessage() {
        // Returns what AppUtils.extractAfterColon makes of the stored message, not the raw text,
        // so a value passed to setErrorMessage may read back changed.
        return AppUtils.extractAfterColon(this.mBillPayErrorMessage);
    }
}

/*
 * Maps an Error element in the namespace set below to a code, a message and an optional list of
 * validation errors; strict=false skips unknown children.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Error", strict = false)
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class ErrorTag {
    
    /**
     * Inline, so validationError entries sit directly under Error with no wrapper; when none
     * appear the list stays null.
     */
    @ElementList(entry = "validationError", inline = true, required = false)
	private List<ValidationErrorTag> validationError;
    
    /**
     * Required, like ErrorMessage, so an Error lacking either fails to parse.
     */
    @Element(name = "ErrorCode")
    private String errorCode;
    
    @Element(name = "ErrorMessage")
    private String errorMessage;
    
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ValidationErrorTag> getValidationError() {
		return validationError;
	}


}

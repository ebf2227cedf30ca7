package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One validationError entry of a server Error. Strict off, so unlisted children are skipped.
 */
@Root(name = "validationError", strict = false)
public class ValidationErrorTag {

    /**
     * Matching is case-sensitive, so the capitalized names must match the server's exactly.
     */
    @Element(name = "ErrorCode", required = false)
    private String errorCode;

    @Element(name = "ErrorMessage", required = false)
    private String errorMessage;

    /**
     * No-argument constructor used when deserializing.
     */
    public ValidationErrorTag() {
    }
}

/*
 * All four annotated fields make up the AuthToken body. fiid, type and value start null and are
 * filled through the setters, while requestChannel is fixed.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Auth token request with an alternate (biometric) credential (1059); serialized as the
 * AuthToken XML body.
 */
@Root(name = "AuthToken", strict = false)
public class AuthTokenAlternateInfoObj extends BaseInfoObj {

    @Element(name = "fiid", required = false)
    private String mFiid;
    @Element(name = "type", required = false)
    private String mType;
    @Element(name = "value", required = false)
    private String mValue;
    /**
     * No setter exists, so every request built from this class sends MOBILE_APP.
     */
    @Element(name = "requestChannel", required = false)
    private String mRequestChannel = "MOBILE_APP";

    public AuthTokenAlternateInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_GET_AUTH_TOKEN_ALTERNATE);
    }

    public void setFiId(String value) {
        // Stored as given. Unlike AuthTokenInfoObj, this bean applies no DI prefix normalization
        // to the id.
        this.mFiid = value;
    }

    public void setType(String value) {
        this.mType = value;
    }

    public void setValue(String value) {
        this.mValue = value;
    }
}

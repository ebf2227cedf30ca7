package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Remote deposit registration state after the terms were accepted: the registration status
 * ("OK", "NOT_REGISTERED", "PENDING", "DISABLED", "ERROR"), the deposit limit and the terms
 * page (XHTML, Base64).
 */
@Root(name = "RemoteDepositRegistration", strict = false)
public class RDCAcceptRegistrationDataContainer extends BaseDataContainer {

    /**
     * Null when the element is absent.
     */
    @Element(name = "registrationStatus", required = false)
    private String mRegistrationStatus;

    /**
     * Kept as the text received; parse it before any arithmetic, and expect null.
     */
    @Element(name = "maxDepositAmount", required = false)
    private String mMaxDepositAmount;

    /**
     * Still Base64 text here, not decoded; data = true makes it a CDATA section when written.
     */
    @Element(name = "XHTML", required = false, data = true)
    private String mXHTML;

    public String getRegistrationStatus() {
        return mRegistrationStatus;
    }

    public String getMaxDepositAmount() {
        return mMaxDepositAmount;
    }

    public String getXHTML() {
        return mXHTML;
    }
}

package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.MFAInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Status of an initiated out-of-band authentication, polled until it leaves "INITIATED".
 */
@Root(name = "InitiateOOB", strict = false)
public class InitiateOOBDataContainer extends BaseDataContainer {

    @Element(name = "mfaInfo", required = false)
    private MFAInfo mMfaInfo;

    /**
     * This field is a primitive, so it stays 0 when the element is absent.
     */
    @Element(name = "invalidAttempts", required = false)
    private int mInvalidAttempts;

    /**
     * Gives "" when there is no mfaInfo element.
     */
    public String getMFAStatus() {
        // A present mfaInfo with a null status also gives "".
        if (mMfaInfo != null && mMfaInfo.getStatus() != null) {
            return mMfaInfo.getStatus();
        }
        return "";
    }

    public int getInvalidAttempts() {
        return mInvalidAttempts;
    }
}

/*
 * Describes one way to reach the customer, mapped to and from XML by Simple, with getters and
 * setters on most fields. The same object therefore serves for parsing server replies and for
 * building a new destination to send. Unlike its neighbours it does not extend BaseDataContainer.
 * Absent elements leave the strings null and both flags false.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One out-of-band (OOB) destination of the customer: a phone number (or token) reached by SMS,
 * VOICE or TOKEN protocol. Read from the FICustomer destinations and MFA responses, and sent when a
 * new channel is added.
 */
@Root(name = "destination", strict = false)
public class ContactInfo {

    @Element(name = "idType", required = false)
    private String mIDType;

    @Element(name = "protocol", required = false)
    private String mProtocol;

    @Element(name = "contactInfo", required = false)
    private String mContactInfo;

    @Element(name = "countryCode", required = false)
    private String mCountryCode;

    @Element(name = "nickname", required = false)
    private String mNickname;

    /**
     * The XML element is named default, a Java keyword, hence the field and getter names. An
     * absent element reads as not default.
     */
    @Element(name = "default", required = false)
    private boolean mDefault;

    @Element(name = "activated", required = false)
    private boolean mActivated;

    public String getIDType() {
        return mIDType;
    }

    public void setIDType(String idType) {
        mIDType = idType;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getContactInfo() {
        return mContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        mContactInfo = contactInfo;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    /**
     * The nickname can only be set here: it reaches the server in the XML, but callers cannot read
     * it back from this object.
     */
    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public boolean getDefault() {
        return mDefault;
    }

    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }
}

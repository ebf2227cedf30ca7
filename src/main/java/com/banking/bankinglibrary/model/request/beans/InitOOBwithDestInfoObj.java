/*
 * Starts an out-of-band code delivery. Callers set the id type, the contact destination and the
 * channel type, and Simple XML writes them as idType, contactInfo and channelType under AuthToken.
 * All three start null, and a field left null is omitted from the XML.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Starts an out-of-band (OOB) code delivery to a known destination (1027); serialized as the
 * AuthToken XML body.
 */
@Root(name = "AuthToken", strict = false)
public class InitOOBwithDestInfoObj extends BaseInfoObj {

    @Element(name = "idType", required = false)
    private String mIdType;
    @Element(name = "contactInfo", required = false)
    private String mContactInfo;
    /**
     * Chosen by the caller together with contactInfo; nothing here checks that the two match.
     */
    @Element(name = "channelType", required = false)
    private String mChannelType;

    public InitOOBwithDestInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_INIT_OOB);
    }

    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String value) {
        this.mIdType = value;
    }

    public String getContactInfo() {
        return mContactInfo;
    }

    public void setContactInfo(String value) {
        this.mContactInfo = value;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public void setChannelType(String value) {
        this.mChannelType = value;
    }
}

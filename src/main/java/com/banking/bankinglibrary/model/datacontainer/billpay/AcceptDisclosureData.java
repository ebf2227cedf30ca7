/*
 * Built on the device and written by Simple XML as an "AcceptDisclosure" request body. The setters
 * fill the three elements, and because each element is optional, a field left null is left out.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Body of an accept-disclosure request: which disclosure was accepted.
 */
@Root(name = "AcceptDisclosure", strict = false)
public class AcceptDisclosureData extends BaseDataContainer {

    @Element(name = "disclosureId", required = false)
    private String mDisclosureId;

    @Element(name = "disclosureType", required = false)
    private String mDisclosureType;

    /**
     * Sent exactly as given; no format is set or checked here.
     */
    @Element(name = "timestamp", required = false)
    private String mTimestamp;

    public void setDisclosureId(String disclosureId) {
        mDisclosureId = disclosureId;
    }

    public void setDisclosureType(String disclosureType) {
        mDisclosureType = disclosureType;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }
}

package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;

/**
 * Address of a factor 3 Payee request: only the postal code is sent.
 */
public class Factor3AddressTag {

    /**
     * Required by default, so serializing fails when postalCode is null.
     */
    @Element(name = "postalCode")
    private String postalCode;

    public Factor3AddressTag(String postalCode) {
        this.postalCode = postalCode;
    }
}

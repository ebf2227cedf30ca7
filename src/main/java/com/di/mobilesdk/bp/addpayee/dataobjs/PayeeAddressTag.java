/*
 * Holds a payee address read from server XML. Simple XML fills the private fields directly and
 * leaves any absent element null; address2 appears here but not in the outgoing factor 6 address.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Payee address as returned by the server. Strict off, and every element optional.
 */
@Root(strict = false)
public class PayeeAddressTag {

    @Element(name = "address1", required = false)
    private String address1;

    @Element(name = "address2", required = false)
    private String address2;

    @Element(name = "city", required = false)
    private String city;

    @Element(name = "state", required = false)
    private String state;

    @Element(name = "country", required = false)
    private String country;

    @Element(name = "postalCode", required = false)
    private String postalCode;

    /**
     * The no-argument constructor lets Simple XML create the object before it sets fields from the
     * parsed elements.
     */
    public PayeeAddressTag() {
    }
}

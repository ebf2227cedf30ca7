/*
 * Carries a payee's full postal address into an outgoing request, with Simple XML writing each
 * field as a child element under its annotated name.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;

/**
 * Full address of a factor 6 Payee request. Every element is required.
 */
public class Factor6AddressTag {

    @Element(name = "address1")
    private String address1;

    @Element(name = "city")
    private String city;

    @Element(name = "state")
    private String state;

    @Element(name = "country")
    private String country;

    @Element(name = "postalCode")
    private String postalCode;

    /**
     * The only constructor, so every instance gets all five values at once; the class has no
     * setters or getters.
     */
    public Factor6AddressTag(String address1, String city, String state, String country, String postalCode) {
        this.address1 = address1;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
    }
}

/*
 * A Simple XML mapping of an address element, where each of the six strings binds to the child
 * element of the same name. Only setters and toString are exposed, so values go in through the
 * parser or the setters and are never read back here.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Postal address of a P2P contact.
 */
@Root(name = "address", strict = false)
public class P2PAddress extends BaseDataContainer {

    /**
     * Every element is marked required = false, so a missing child leaves its field null instead
     * of failing the parse. Together with strict = false on the root, unknown children are also
     * accepted.
     */
    @Element(name = "address1", required = false)
    private String mAddress1;

    @Element(name = "address2", required = false)
    private String mAddress2;

    @Element(name = "address3", required = false)
    private String mAddress3;

    @Element(name = "city", required = false)
    private String mCity;

    @Element(name = "state", required = false)
    private String mState;

    @Element(name = "postalCode", required = false)
    private String mPostalCode;

    public void setAddress1(String address1) {
        mAddress1 = address1;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public void setAddress3(String address3) {
        mAddress3 = address3;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setState(String state) {
        mState = state;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. For example, with only the city set to Boston the
        // result is P2PAddress [address1=null, address2=null, address3=null, city=Boston,
        // state=null, postalCode=null].
        return "P2PAddress [address1=" + mAddress1 + ", address2=" + mAddress2 + ", address3=" + mAddress3 + ", city=" + mCity
                + ", state=" + mState + ", postalCode=" + mPostalCode + "]";
    }
}

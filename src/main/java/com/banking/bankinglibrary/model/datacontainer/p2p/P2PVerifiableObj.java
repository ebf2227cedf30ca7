/*
 * Reads an optional verified flag from XML into a P2P object whose hasValidData always returns
 * true.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class P2PVerifiableObj extends P2PCommonObj {

    /**
     * A primitive boolean, so a missing verified element leaves it false, the same as an explicit
     * false.
     */
    @Element(name = "verified", required = false)
    private boolean mIsVerified;

    public boolean isVerified() {
        return mIsVerified;
    }

    @Override
    public boolean hasValidData() {
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("P2PVerifiableObj [");
        sb.append(super.toString());
        sb.append(", verified=");
        sb.append(mIsVerified);
        sb.append("]");

        return sb.toString();
    }

}

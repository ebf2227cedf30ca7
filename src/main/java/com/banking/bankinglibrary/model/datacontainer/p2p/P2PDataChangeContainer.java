/*
 * Represents one parsed data-change record, pairing an entity name with a freshness flag. Both
 * elements are optional in the XML, and the record always reports valid data.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "P2PDataChange", strict = false)
public class P2PDataChangeContainer extends P2PCommonObj {

    /**
     * Constructor.
     */
    public P2PDataChangeContainer() {
        super();
    }

    @Override
    public boolean hasValidData() {
        return true;
    }

    public P2PEntityEnum getEntityName() {
        return mEntityName;
    }

    public boolean isEntityFresh() {
        return mIsEntityFresh;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(super.toString()).append(
                "P2PDataChangeContainer [entityName=").append(mEntityName).append(", entityFresh=")
                .append(mIsEntityFresh).append("]").toString();
    }

    @Element(name = "entityName", required = false)
    private P2PEntityEnum mEntityName;

    /**
     * A primitive boolean, so when the element is absent it stays false.
     */
    @Element(name = "entityFresh", required = false)
    private boolean mIsEntityFresh;
}

package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Base of the P2P objects: every one carries an id. Subclasses say when their parsed data is
 * usable (hasValidData).
 */
@Root(strict = false)
public abstract class P2PCommonObj extends BaseDataContainer implements java.io.Serializable {

    @Element(name = "id", required = false)
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Whether the object holds the data it needs to be used.
     */
    public abstract boolean hasValidData();

    /**
     * Equal when of the same class with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass, not instanceof, so objects of two different subclasses are never equal,
        // even with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        P2PCommonObj other = (P2PCommonObj) obj;
        // Two objects without an id are equal when they are of the same class.
        return mId == null ? other.mId == null : mId.equals(other.mId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since it uses the id alone and gives 0 for null. Same-id objects
        // of different classes share a hash but are not equal.
        return mId == null ? 0 : mId.hashCode();
    }

    @Override
    public String toString() {
        return "id=" + mId;
    }
}

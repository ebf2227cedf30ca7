/*
 * Base for contact tokens parsed from XML, holding the contact id, status, default flag and a
 * token type that subclasses set in code rather than from XML. Subclasses supply the contact text
 * through getContactInfo. Equality and hashing combine the superclass result with these four
 * fields, and hasValidData requires only that a status was parsed.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds the P2P token information
 */
@Root(strict = false)
public abstract class P2PToken extends P2PCommonObj
{
    @Element(name = "contactId", required = false)
    private String mContactId;
    @Element(name = "status", required = false)
    private P2PTokenStatusEnum mStatus;
    @Element(name = "default", required = false)
    private boolean mDefault;
    /**
     * Not mapped to XML; P2PEmailToken and P2PPhoneToken assign it in their constructors.
     */
    private P2PContactTokenTypeEnum mTokenType;

    public String getContactId()
    {
        return mContactId;
    }

    /**
     * This method returns the user contact information, such as the user phone number or email address
     *
     * @return user contact information
     */
    public abstract String getContactInfo();

    public P2PTokenStatusEnum getStatus()
    {
        return mStatus;
    }

    @Override
    public boolean hasValidData()
    {
        return (mStatus != null);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) {
            return true;
        }

        // A null obj reaches super.equals before the class check below, so a false result there is
        // what keeps obj.getClass() from being called on null.
        if (!super.equals(obj)) {
            return false;
        }

        // Exact class comparison, so an e-mail token never equals a phone token even when their
        // shared fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final P2PToken other = (P2PToken) obj;
        if (mDefault != other.mDefault) {
            return false;
        }
        // Null-safe comparison in which two null contact ids count as equal.
        if (mContactId == null) {
            if (other.mContactId != null) {
                return false;
            }
        } else if (!mContactId.equals(other.mContactId)) {
            return false;
        }
        // Enum constants are singletons, so comparing them by identity is sufficient.
        if (mStatus != other.mStatus) {
            return false;
        }
        if (mTokenType != other.mTokenType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // Uses the same constants as Boolean.hashCode (1231 for true, 1237 for false) and the same
        // fields as equals, so equal tokens produce equal hash codes.
        result = prime * result + (mDefault ? 1231 : 1237);
        result = prime * result + ((mContactId == null) ? 0 : mContactId.hashCode());
        result = prime * result + ((mStatus == null) ? 0 : mStatus.hashCode());
        result = prime * result + ((mTokenType == null) ? 0 : mTokenType.hashCode());
        return result;
    }

    public boolean isDefault()
    {
        return mDefault;
    }

    public void setDefault(final boolean isDefault)
    {
        mDefault = isDefault;
    }

    public void setStatus(final P2PTokenStatusEnum status)
    {
        mStatus = status;
    }

    public P2PContactTokenTypeEnum getTokenType()
    {
        return mTokenType;
    }

    public void setTokenType(final P2PContactTokenTypeEnum tokenType)
    {
        mTokenType = tokenType;
    }

    @Override
    public String toString()
    {
        // Calls value() on the token type, so a token whose type was set to null throws
        // NullPointerException here.
        return "P2PToken [" + super.toString() + ", contactId=" + mContactId + ", status=" + mStatus + ", _default=" + mDefault + ", tokenType=" +
          mTokenType.value() + "]";
    }
}

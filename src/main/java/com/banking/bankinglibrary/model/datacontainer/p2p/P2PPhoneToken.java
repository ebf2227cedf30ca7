/*
 * Phone-number counterpart of the e-mail token: maps a phone contact token from XML and adds the
 * number and its phone type. The constructor fixes the token type to PHONE_TOKEN, and
 * getContactInfo returns the number as the generic contact value.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds the P2P phone token information
 */
@Root(name = "P2PPhoneToken", strict = false)
public class P2PPhoneToken extends P2PToken
{

    @Element(name = "phoneNumber", required = false)
    private String mPhoneNumber;
    @Element(name = "type", required = false)
    private P2PPhoneTypeEnum mType;

    public P2PPhoneToken()
    {
        super();
        // The token type has no XML element, so every instance, whether parsed or built in code,
        // gets its type here.
        setTokenType(P2PContactTokenTypeEnum.PHONE_TOKEN);
    }

    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber)
    {
        mPhoneNumber = phoneNumber;
    }

    public P2PPhoneTypeEnum getType()
    {
        return mType;
    }

    public void setType(final P2PPhoneTypeEnum type)
    {
        mType = type;
    }

    @Override
    public String getContactInfo()
    {
        return mPhoneNumber;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        // super.toString() dereferences the token type, which the constructor has already set, so
        // it is null only if setTokenType(null) was called later.
        builder.append("P2PPhoneToken [").append(super.toString()).append(",").append(")phoneNumber=");
        builder.append(mPhoneNumber).append(", ").append("type=").append(mType).append("]");
        return builder.toString();
    }
}

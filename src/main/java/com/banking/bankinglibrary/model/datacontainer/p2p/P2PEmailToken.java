/*
 * Maps an e-mail contact token from XML using Simple XML, adding the address and its e-mail type
 * to the fields shared through P2PToken. The constructor fixes the token type to EMAIL_TOKEN, and
 * getContactInfo returns the address as the token's generic contact value.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds the P2P e-mail token information
 */
@Root(name = "P2PEmailToken", strict = false)
public class P2PEmailToken extends P2PToken
{
    @Element(name = "email", required = false)
    private String mEmail;
    @Element(name = "type", required = false)
    private P2PEmailTypeEnum mType;

    public P2PEmailToken()
    {
        super();
        // The token type has no XML element, so every instance, whether parsed or built in code,
        // gets its type here.
        setTokenType(P2PContactTokenTypeEnum.EMAIL_TOKEN);
    }

    public String getEmail()
    {
        return mEmail;
    }

    public void setEmail(String email)
    {
        mEmail = email;
    }

    public P2PEmailTypeEnum getType()
    {
        return mType;
    }

    public void setType(P2PEmailTypeEnum type)
    {
        mType = type;
    }

    @Override
    public String getContactInfo()
    {
        return mEmail;
    }

    @Override
    public String toString()
    {
        return "P2PEmailToken [" + super.toString() + ", " + "email=" + mEmail + ", " + "type=" + mType + "]";
    }
}

/*
 * Wraps the financial institution element of a Success response and forwards each query to it,
 * substituting a fallback when that element was not parsed. With no institution, the limits return
 * 0, the address and money amounts return null, and name, phone and URL return an empty string.
 * hasValidData delegates to the institution, so the container counts as valid only when an
 * institution with an ifsFiId was parsed.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds all information needed for the view Data
 */
@Root(name = "Success", strict = false)
public class P2PFIDataContainer extends P2PCommonObj
{
    /**
     * Used when the institution gives no positive maximum; for example, a missing maxNoOfContacts
     * element parses as 0 and yields 250.
     */
    private static final int DEFAULT_MAX_CONTACTS = 250;

    @Element(name = "P2PFinancialInstitution", required = false)
    private P2PFinancialInstitution mInstitution;


    public int getActiveEmailLimit()
    {
        // Returns 0 both when no institution was parsed and when it omitted the element, so
        // callers cannot tell these two cases apart.
        return (mInstitution != null ? mInstitution.getActiveEmailLimit() : 0);
    }


    public int getActivePhoneContactLimit()
    {
        return (mInstitution != null ? mInstitution.getActivePhoneContactLimit() : 0);
    }


    public P2PAddress getAddress()
    {
        return (mInstitution != null ? mInstitution.getAddress() : null);
    }


    public int getMaxNoOfContacts()
    {
        // This FI element will control the number of contacts that user could add. Falls back to the
        // default when the FI does not provide a positive value
        return (mInstitution != null && mInstitution.getMaxNoOfContacts() > 0) ? mInstitution.getMaxNoOfContacts() : DEFAULT_MAX_CONTACTS;
    }



    public P2PMoney getMinTransferAmount()
    {
        return (mInstitution != null ? mInstitution.getMinTransferAmount() : null);
    }


    public String getName()
    {
        return (mInstitution != null ? mInstitution.getName() : "");
    }


    public String getPhoneNumber()
    {
        return (mInstitution != null ? mInstitution.getPhoneNumber() : "");
    }


    public P2PMoney getSharedSecretThresholdAmount()
    {
        return (mInstitution != null ? mInstitution.getSharedSecretThresholdAmount() : null);
    }


    public String getUrl()
    {
        return (mInstitution != null ? mInstitution.getUrl() : "");
    }


    @Override
    public boolean hasValidData()
    {
        return (mInstitution != null ? mInstitution.hasValidData() : false);
    }


    public void setInstitution(P2PFinancialInstitution institution)
    {
        mInstitution = institution;
    }


    @Override
    public String toString()
    {
        // The institution text follows the superclass text with no separator, and a missing
        // institution prints as null.
        return "P2PFIDataContainer [" + super.toString() + mInstitution + "]";
    }
}

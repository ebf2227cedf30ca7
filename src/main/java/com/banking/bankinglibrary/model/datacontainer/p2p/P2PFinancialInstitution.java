/*
 * Holds the person-to-person payment settings a financial institution returns, filled by Simple
 * XML from elements that are all optional. A missing numeric limit stays 0, a missing boolean
 * stays false, and missing strings or objects stay null. Only some fields have getters; the others
 * are parsed and surface only through toString. Validity rests solely on whether ifsFiId was
 * present.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds the financial institution data
 */
@Root(name = "P2PFinancialInstitution", strict = false)
public class P2PFinancialInstitution extends P2PCommonObj
{
    @Element(name = "name", required = false)
    private String mName;
    @Element(name = "ifsFiId", required = false)
    private String mIfsFiId;
    @Element(name = "url", required = false)
    private String mUrl;
    @Element(name = "phoneNumber", required = false)
    private String mPhoneNumber;
    @Element(name = "address", required = false)
    private P2PAddress mAddress;
    @Element(name = "sharedSecretThresholdAmount", required = false)
    private P2PMoney mSharedSecretThresholdAmount;
    @Element(name = "minTransferAmount", required = false)
    private P2PMoney mMinTransferAmount;
    @Element(name = "transactionMitigationPeriod", required = false)
    private int mTransactionMitigationPeriod;
    /**
     * Raw parsed value; P2PFIDataContainer treats 0 or a negative number as unset and substitutes
     * its default of 250.
     */
    @Element(name = "maxNoOfContacts", required = false)
    private int mMaxNoOfContacts;
    @Element(name = "maxNoOfActiveContacts", required = false)
    private int mMaxNoOfActiveContacts;
    @Element(name = "phoneContactLimit", required = false)
    private int mPhoneContactLimit;
    /**
     * Read by P2PFIDataContainer.getActivePhoneContactLimit, which reports 0 when no institution
     * exists.
     */
    @Element(name = "activePhoneContactLimit", required = false)
    private int mActivePhoneContactLimit;
    @Element(name = "emailLimit", required = false)
    private int mEmailLimit;
    /**
     * Read by P2PFIDataContainer.getActiveEmailLimit, which reports 0 when no institution exists.
     */
    @Element(name = "activeEmailLimit", required = false)
    private int mActiveEmailLimit;
    @Element(name = "senderEmailLimit", required = false)
    private int mSenderEmailLimit;
    @Element(name = "emailDeletionLimit", required = false)
    private int mEmailDeletionLimit;
    @Element(name = "senderPhoneLimit", required = false)
    private int mSenderPhoneLimit;
    /**
     * Parsed from supportsExpeditedPayment; stays false when the element is absent.
     */
    @Element(name = "supportsExpeditedPayment", required = false)
    private boolean mIsSupportsExpeditedPayment;
    /**
     * Kept as the raw string; nothing here converts it to a time.
     */
    @Element(name = "cutOffTime", required = false)
    private String mCutOffTime;


    /**
     * Gives Simple XML a no-argument constructor to create the object before it fills the fields.
     */
    public P2PFinancialInstitution()
    {
    }


    public String getName()
    {
        return mName;
    }


    /**
     * Called to test if FI contains the valid data
     *
     * @return Boolean
     */
    @Override
    public boolean hasValidData()
    {
        // Any non-null ifsFiId, even an empty string, makes the institution valid; no other field
        // is checked.
        return (mIfsFiId != null);
    }


    public String getUrl()
    {
        return mUrl;
    }


    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }


    public P2PAddress getAddress()
    {
        return mAddress;
    }


    public P2PMoney getSharedSecretThresholdAmount()
    {
        return mSharedSecretThresholdAmount;
    }


    public P2PMoney getMinTransferAmount()
    {
        return mMinTransferAmount;
    }


    public int getMaxNoOfContacts()
    {
        return mMaxNoOfContacts;
    }


    /**
     * This is the only setter among the limits, letting callers override the parsed value; a value
     * of 0 or less makes P2PFIDataContainer fall back to 250.
     */
    public void setMaxNoOfContacts(final int maxNoOfContacts)
    {
        mMaxNoOfContacts = maxNoOfContacts;
    }


    public int getActiveEmailLimit()
    {
        return mActiveEmailLimit;
    }


    public int getActivePhoneContactLimit()
    {
        return mActivePhoneContactLimit;
    }


    @Override
    public String toString()
    {
        // Lists every field in declaration order, including those without getters.
        final StringBuilder builder = new StringBuilder();
        builder.append("P2PFinancialInstitution [").append(super.toString()).append(", ");
        builder.append("name=").append(mName).append(", ");
        builder.append("ifsFiId=").append(mIfsFiId).append(", ");
        builder.append("url=").append(mUrl).append(", ");
        builder.append("phoneNumber=").append(mPhoneNumber).append(", ");
        builder.append("address=").append(mAddress).append(", ");
        builder.append("sharedSecretThresholdAmount=").append(mSharedSecretThresholdAmount).append(", ");
        builder.append("minTransferAmount=").append(mMinTransferAmount).append(", ");
        builder.append("transactionMitigationPeriod=").append(mTransactionMitigationPeriod).append(", ");
        builder.append("maxNoOfContacts=").append(mMaxNoOfContacts).append(", ");
        builder.append("maxNoOfActiveContacts=").append(mMaxNoOfActiveContacts).append(", ");
        builder.append("phoneContactLimit=").append(mPhoneContactLimit).append(", ");
        builder.append("activePhoneContactLimit=").append(mActivePhoneContactLimit).append(", ");
        builder.append("emailLimit=").append(mEmailLimit).append(", ");
        builder.append("activeEmailLimit=").append(mActiveEmailLimit).append(", ");
        builder.append("senderEmailLimit=").append(mSenderEmailLimit).append(", ");
        builder.append("emailDeletionLimit=").append(mEmailDeletionLimit).append(", ");
        builder.append("senderPhoneLimit=").append(mSenderPhoneLimit).append(", ");
        builder.append("supportsExpeditedPayment=").append(mIsSupportsExpeditedPayment).append(", ");
        builder.append("cutOffTime=").append(mCutOffTime).append("]");
        return builder.toString();
    }
}

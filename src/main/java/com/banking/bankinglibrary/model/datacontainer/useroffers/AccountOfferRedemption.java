/*
 * Holds one account's offers as read from XML and, after parsing, splits them into offers still
 * open and offers already redeemed or carrying redemption records. The matching Account and the
 * total redemption amount are not read from XML, so callers attach them through the setters.
 * Instances sort by an account display name, taken from the nickname or, when that is blank, from
 * the description.
 */
package com.banking.bankinglibrary.model.datacontainer.useroffers;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.ListIterator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Root XML Tag : "accountOfferRedemption"
 */
@Root(name = "accountOfferRedemption", strict = false)
public class AccountOfferRedemption implements Comparable<AccountOfferRedemption>
{
    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "prAccountId", required = false)
    private String mPrAccountId;

    @Element(name = "accountStatus", required = false)
    private String mAccountStatus;

    /**
     * Not bound to XML; it stays null until setAccount is called, and while it is null compareTo
     * treats this item as equal to any other.
     */
    private Account mAccount;
    
    private float mTotalRedemptionAmount = 0;

	@ElementList(entry = "offerRedemption", inline = true, required = false)
	private ArrayList<OfferRedemption> mOfferRedemptions = new ArrayList<OfferRedemption>();

	/**
	 * Filled only by setRedemptionsList with the offers it takes out of mOfferRedemptions.
	 */
	private ArrayList<OfferRedemption> mRedemptionList = new ArrayList<OfferRedemption>();

	/**
	 * Simple XML calls this after it has filled the fields. An offer moves when its status code
	 * equals the redeemed code or it has at least one redemption record. Afterwards each offer
	 * sits in exactly one of the two lists. Removing through the ListIterator avoids a
	 * ConcurrentModificationException during the scan.
	 */
	@Commit
	private void setRedemptionsList()
	{
		if (mOfferRedemptions != null)
		{
			ListIterator<OfferRedemption> iter = mOfferRedemptions.listIterator();
			while (iter.hasNext())
			{
				OfferRedemption offer = iter.next();
				
				if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_REDEEMED
						|| (offer.getRedemptionInfo() != null && offer.getRedemptionInfo().size() > 0))
				{
					mRedemptionList.add(offer);
					iter.remove();
				}
			}
		}
	}
    
    public Account getAccount()
    {
        return mAccount;
    }

    public String getAccountId()
    {
        return mId;
    }

    public String getAccountStatus()
    {
        return mAccountStatus;
    }

    public String getId()
    {
        return mId;
    }

    final public ArrayList<OfferRedemption> getOfferList()
    {
        return mOfferRedemptions;
    }

    public String getPRAccountId()
    {
        return mPrAccountId;
    }

	public ArrayList<OfferRedemption> getRedemptionList()
	{
		return mRedemptionList;
	}
    
	public float getTotalRedemptionAmount()
	{
		return mTotalRedemptionAmount;
	}

    public void setAccount(Account pAcc)
    {
        mAccount = pAcc;
    }

	public void setTotalRedemptionAmount(float pTotalRedemptionAmount)
	{
		mTotalRedemptionAmount = pTotalRedemptionAmount;
	}

	@Override
	public int compareTo(AccountOfferRedemption pRhs)
	{
		int compared = 0;
		
		String accountName;
		String accountRhs;
        Account account = getAccount();
        Account accountRight = pRhs.getAccount();
        
        // Only compare accounts if they are present, otherwise the inputs are treated as equal
        if (account != null && accountRight != null)
        {
            accountName = account.getNickName();
            // A nickname that is null, empty or only whitespace, such as "  ", falls back to the
            // description.
            if (accountName == null || accountName.trim().length() <= 0)
            {
                accountName = account.getDescription();
            }

            accountRhs = accountRight.getNickName();
            if (accountRhs == null || accountRhs.trim().length() <= 0)
            {
                accountRhs = accountRight.getDescription();
            }

            // This is a plain String comparison and so is case-sensitive: "Zeta" sorts before
            // "alpha".
            compared = accountName.compareTo(accountRhs);
        }

		return compared;
	}
    
}

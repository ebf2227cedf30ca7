/*
 * Carries one offer as read from XML, including its type, dates, messages, merchant, offered
 * amount and any redemption records. After parsing, build turns the status text into its String
 * hash code. Callers such as AccountOfferRedemption then compare getOfferStatus against the int
 * constants here instead of comparing text, and setOfferStatus can replace that code.
 */
package com.banking.bankinglibrary.model.datacontainer.useroffers;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "offerRedemption", strict = false)
public class OfferRedemption extends BaseDataContainer
{
	public static final String OFFER_TYPE_NORMAL = "NORMAL";
	public static final String OFFER_TYPE_ONLINE = "ONLINE";
	public static final String OFFER_TYPE_ONLINE_NO_REDM = "ONLINE_NO_REDEMPTION";
	public static final String OFFER_TYPE_ONLINE_ONLY = "ONLINE_ONLY";

	// Status codes are compared against the hash code of the offer status text
	public static final int OFFER_STATUS_NEW;
	public static final int OFFER_STATUS_ON_CARD;
	public static final int OFFER_STATUS_REDEEMED;
	public static final int OFFER_STATUS_EXPIRED = -591252731;
	
	/**
	 * A status only matches if its text hashes exactly to one of these constants, and
	 * String.hashCode is case-sensitive.
	 */
	static
	{
		OFFER_STATUS_NEW = 77184;
		OFFER_STATUS_ON_CARD = -578783888;
		OFFER_STATUS_REDEEMED = 2408251;
	}

	@Element(name = "id", required = false)
	private String mId;

	@Element(name = "offerType", required = false)
	private String mOfferType;

	@Element(name = "receivedDate", required = false)
	private String mReceivedDate;

	@Element(name = "expiryDate", required = false)
	private String mExpiryDate;

	@Element(name = "daysLeft", required = false)
	private int mDaysLeft;

	@Element(name = "preMessage", required = false)
	private String mPreMessage;

	@Element(name = "preMessageImpression", required = false)
	private String mPreMessageImpression;

	@Element(name = "postMessage", required = false)
	private String mPostMessage;

	@Element(name = "offerStatus", required = false)
	private String mOfferStatusText;

	/**
	 * Not read from XML; build derives it, and it stays 0 when offerStatus is missing or empty.
	 */
	private int mOfferStatus;

	@Element(name = "imageId", required = false)
	private String mImageId;

	@Element(name = "merchantName", required = false)
	private String mMerchantName;

	@Element(name = "checksum", required = false)
	private String mCheckSum;

	@Element(name = "amount", required = false)
	@Path("offeredAmount")
	private String mOfferedAmount;

	@ElementList(inline = true, name = "redemptionInfo", required = false)
	private List<RedemptionInfo> mRedemptionInfoList = new ArrayList<RedemptionInfo>();

	/**
	 * Simple XML calls this once it has filled the fields; without it mOfferStatus would not
	 * reflect the parsed status text.
	 */
	@Commit
	private void build()
	{
		if (!TextUtils.isEmpty(mOfferStatusText))
		{
			mOfferStatus = mOfferStatusText.hashCode();
		}
	}

	public String getCheckSum()
	{
		return mCheckSum;
	}

	public int getDaysLeft()
	{
		return mDaysLeft;
	}

	public String getExpiryDate()
	{
		return mExpiryDate;
	}

	public String getId()
	{
		return mId;
	}

	public String getImageId()
	{
		return mImageId;
	}

	public String getMerchantName()
	{
		// For ONLINE_ONLY offers, compared case-insensitively, a missing ".com" is appended to the
		// field itself. The endsWith check stops repeated calls from adding it twice, so "Shop"
		// becomes "Shop.com" and then stays that way.
		if (OFFER_TYPE_ONLINE_ONLY.equalsIgnoreCase(mOfferType) && mMerchantName != null && !mMerchantName.endsWith(".com"))
		{
			mMerchantName = mMerchantName + ".com";
		}
		return mMerchantName;
	}

	public int getOfferStatus()
	{
		return mOfferStatus;
	}

	public String getOfferType()
	{
		return mOfferType;
	}

	public String getPostMessage()
	{
		return mPostMessage;
	}

	public String getPreMessage()
	{
		return mPreMessage;
	}

	public String getReceivedDate()
	{
		return mReceivedDate;
	}

	final public List<RedemptionInfo> getRedemptionInfo()
	{
		return mRedemptionInfoList;
	}

	public void setId(String id) {
		mId = id;
	}

	/**
	 * This replaces the code derived in build; comparisons against the OFFER_STATUS constants
	 * match only when the value equals one of them.
	 */
	public void setOfferStatus(int statusCode) {
		mOfferStatus = statusCode;
	}
}

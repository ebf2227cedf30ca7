/*
 * Describes one expedited payment choice that Simple XML parses from a PaymentOption element, with
 * every child optional. The raw strings from the XML are kept as they are. The getters turn the
 * delivery and funding method strings into enum values and reduce each Money field to its amount
 * string. Failed enum lookups never throw to the caller; they are logged under LOG_TAG and
 * reported as UNKNOWN.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import app.ebill.enrollment.PaymentMethod;
import app.ebill.enrollment.DeliveryMethod;
import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PaymentOption", strict = false)
public class ExpeditedPaymentOption extends BaseDataContainer {

	private static final String LOG_TAG = "ExpeditedPaymentOption";

	@Element(name = "cutoffTime", required = false)
	private String mCutoffTime;
		
	@Element(name = "feeAmount", required = false)
	private Money mFeeAmount;
	
	@Element(name = "maxAmount", required = false)
	private Money mMaxAmount;

	@Element(name = "minAmount", required = false)
	private Money mMinAmount;
	
	@Element(name = "description", required = false)
	private String mDescription;
	
	@Element(name = "deliveryMethod", required = false)
	private String mDeliveryMethod;
	
	/**
	 * This is a primitive, so an absent leadDays element leaves it at 0.
	 */
	@Element(name = "leadDays", required = false)
	private int mLeadDays;
	
	@Element(name = "fundingMethod", required = false)
	private String mFundingMethod;
	
	@Element(name = "nextPaymentDate", required = false)
	private String mNextPaymentDate;

	@Element(name = "expectedDeliveryDate", required = false)
	private String mExpectedDeliveryDate;
	

    /**
     * Return the Delivery method for the Expedited payment
     *
     */
    public DeliveryMethod getDeliveryMethod() {
        // Starts at UNKNOWN, so a null or empty string and any name that fails to match both end
        // with this value.
        DeliveryMethod deliveryMethod = DeliveryMethod.UNKNOWN;
        if (!TextUtils.isEmpty(mDeliveryMethod)) {
            try {
                // valueOf needs the exact constant name, case included, so a value that differs
                // only in case throws IllegalArgumentException and the result stays UNKNOWN.
                deliveryMethod = DeliveryMethod.valueOf(mDeliveryMethod);
            } catch (IllegalArgumentException e) {
                AppUtils.logMessage(LOG_TAG, "Failed to find the delivery method");
            }
        }

        return deliveryMethod;
    }
	
	/**
     * @return the Description
     */
    public String getDescription() {
        return mDescription;
    }

	/**
	 * @return the ExpectedDeliveryDate
	 */
	public String getExpectedDeliveryDate() {
		return mExpectedDeliveryDate;
	}
    
    /**
     * @return the FeeAmount
     */
    public String getFeeAmount() {
        // A missing fee element yields an empty string; otherwise the value Money.getAmount
        // returns is passed through unchanged.
        String feeAmount = "";
        if (mFeeAmount != null) {
            feeAmount = mFeeAmount.getAmount();
        }

        return feeAmount;
    }

    /**
     * Return the Funding Method
     *
     */
    public PaymentMethod getFundingMethod() {
    	PaymentMethod fundingMethod = PaymentMethod.UNKNOWN;
        if (!TextUtils.isEmpty(mFundingMethod)) {
            try {
            	// Follows the same lookup rule as the delivery method: an exact constant name, or
            	// UNKNOWN after a logged failure.
            	fundingMethod = PaymentMethod.valueOf(mFundingMethod);
            } catch (IllegalArgumentException e) {
                AppUtils.logMessage(LOG_TAG, "Failed to find the funding method");
            }
        }

        return fundingMethod;
    }

    /**
	 * @return the LeadDays
	 */
	public int getLeadDays() {
		return mLeadDays;
	}
    
    /**
     * @return the MaximumAmount
     */
    public String getMaximumAmount() {
        // As with the fee and the minimum, an absent element gives an empty string.
        String maximumAmount = "";
        if (mMaxAmount != null) {
            maximumAmount = mMaxAmount.getAmount();
        }

        return maximumAmount;
    }


    /**
     * @return the MinimumAmount
     */
    public String getMinimumAmount() {
        String minimumAmount = "";
        if (mMinAmount != null) {
            minimumAmount = mMinAmount.getAmount();
        }

        return minimumAmount;
    }

	/**
	 * @return the NextPaymentDate
	 */
	public String getNextPaymentDate() {
		return mNextPaymentDate;
	}
    
    /**
     * Default constructor
     */
    public ExpeditedPaymentOption() {
    }

	

}

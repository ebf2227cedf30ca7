/*
 * Maps a BusinessDate XML element that holds a payment date and an expected delivery date as text.
 * Once parsing ends, each non-empty text becomes a Date. Callers read or replace those Date
 * values, and compareTo sorts instances by whichever of the two dates the current bill pay payment
 * model picks.
 */
package com.banking.bankinglibrary.model.datacontainer.BusinessDate;

import android.text.TextUtils;

import app.session.AppSession;
import app.banking.helpers2.CommonUtils;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Represents the container class for business dates: the payment date and
 * the expected delivery date.
 */
@Root(name = "BusinessDate", strict = false)
public class BusinessDate implements Comparable<BusinessDate> {

    @Element(name = "paymentDate", required = false)
    private String mStrPaymentDate;

    @Element(name = "expectedDeliveryDate", required = false)
    private String mStrExpectedDeliveryDate;

    private Date mPaymentDate;
    private Date mExpectedDeliveryDate;

    /**
     * Simple XML runs this after it fills the string fields, and an absent or empty string leaves
     * the matching Date null.
     */
    @Commit
    private void setDateInstances() {
        if (!TextUtils.isEmpty(mStrPaymentDate)) {
            mPaymentDate = CommonUtils.parseIsoDate(mStrPaymentDate);
        }
        if (!TextUtils.isEmpty(mStrExpectedDeliveryDate)) {
            mExpectedDeliveryDate = CommonUtils.parseIsoDate(mStrExpectedDeliveryDate);
        }
    }

    public Date getExpectedDeliveryDate() {
        return mExpectedDeliveryDate;
    }

    public Date getPaymentDate() {
        return mPaymentDate;
    }

    public void setExpectedDeliveryDate(Date expectedDeliveryDate) {
        this.mExpectedDeliveryDate = expectedDeliveryDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.mPaymentDate = paymentDate;
    }

    /**
     * Orders by payment date or expected delivery date, depending on the bill pay payment model.
     */
    @Override
    public int compareTo(BusinessDate comparedBusinessDate) {
        AppSession.getInstance();
        // Each branch calls compareTo on this object's own date, so that date must already be set
        // for the chosen model.
        switch (CommonUtils.getBillPayPaymentModel()) {
            case SEND_ON:
                return getPaymentDate().compareTo(comparedBusinessDate.getPaymentDate());

            case DELIVER_BY:
                return getExpectedDeliveryDate().compareTo(comparedBusinessDate.getExpectedDeliveryDate());

            default:
                // Any other payment model treats every pair as equal.
                return 0;
        }
    }
}

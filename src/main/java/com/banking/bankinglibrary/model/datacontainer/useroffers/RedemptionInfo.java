/*
 * Holds one redemption payout read from a redemptionInfo element: the amount redeemed and the paid
 * date, both kept as raw strings.
 */
package com.banking.bankinglibrary.model.datacontainer.useroffers;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One payout of a redeemed offer; the date is "yyyy-MM-dd".
 */
@Root(name = "redemptionInfo", strict = false)
public class RedemptionInfo extends BaseDataContainer {

    /**
     * Either field is null when its element is absent.
     */
    @Element(name = "redeemedAmount", required = false)
    private String mRedeemedAmount;

    @Element(name = "paidDate", required = false)
    private String mPaidDate;

    public String getRedeemedAmount() {
        return mRedeemedAmount;
    }

    public String getPaidDate() {
        return mPaidDate;
    }
}

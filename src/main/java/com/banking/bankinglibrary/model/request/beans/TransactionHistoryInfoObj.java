/*
 * Request bean for one account's history: six fields the caller fills through plain setters. The
 * constructor fixes the request type, and no checks or defaults are applied here.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Transaction history of one account (1003), optionally limited to a date range. The FI customer id
 * is used in place of the user id when set (business users).
 */
public class TransactionHistoryInfoObj extends BaseInfoObj {

    /**
     * The string fields all start null and are stored exactly as given.
     */
    private String mAccountId;
    private String mUserId;
    private String mFiCustomerId;
    /**
     * Dates are raw strings with no parsing here, so the caller must supply them in whatever
     * format the request expects.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * A primitive flag that stays false until setRetailTinSelected(true) is called.
     */
    private boolean mRetailTinSelected;

    public TransactionHistoryInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_TRANSACTION_HISTORY);
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String value) {
        this.mAccountId = value;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }

    public String getFiCustomerId() {
        return mFiCustomerId;
    }

    public void setFiCustomerId(String value) {
        this.mFiCustomerId = value;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String value) {
        this.mStartDate = value;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String value) {
        this.mEndDate = value;
    }

    public boolean isRetailTinSelected() {
        return mRetailTinSelected;
    }

    public void setRetailTinSelected(boolean value) {
        this.mRetailTinSelected = value;
    }
}

/*
 * Holds the parameters for fetching a cleared check image: the user, the account and its id type,
 * the transaction date, and either a check number or an image identifier. The constructor only
 * sets the check image type. Every other field starts null and is filled through setters by the
 * caller that builds the request; nothing here checks which of them are set.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Image of a cleared check (1024), identified by account, date and check number or image id.
 */
public class CheckImageInfoObj extends BaseInfoObj {

    private String mUserId;
    private String mAccountId;
    private String mAccountIdType;
    private String mCheckImageIdentifier;
    private String mTransactionDate;
    private String mCheckNumber;

    public CheckImageInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_CHECK_IMAGE);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String value) {
        this.mAccountId = value;
    }

    /**
     * The getter for mAccountIdType is named getAccoutIdType, so callers read the id type under
     * that name while setting it through setAccountIdType.
     */
    public String getAccoutIdType() {
        return mAccountIdType;
    }

    public void setAccountIdType(String value) {
        this.mAccountIdType = value;
    }

    public String getCheckImageIdentifier() {
        return mCheckImageIdentifier;
    }

    public void setCheckImageIdentifier(String value) {
        this.mCheckImageIdentifier = value;
    }

    public String getTransactionDate() {
        return mTransactionDate;
    }

    public void setTransactionDate(String value) {
        this.mTransactionDate = value;
    }

    public String getCheckNumber() {
        return mCheckNumber;
    }

    public void setCheckNumber(String value) {
        this.mCheckNumber = value;
    }
}

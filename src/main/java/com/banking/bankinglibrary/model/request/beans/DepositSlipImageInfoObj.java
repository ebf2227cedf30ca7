/*
 * Parameters for fetching a deposit slip image: the user, the account, the account id type, the
 * deposit image identifier and the transaction date. The constructor fixes the request type. The
 * rest are plain setters and getters, each null until set, with no validation or checks across
 * fields.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Image of a deposit slip (1102).
 */
public class DepositSlipImageInfoObj extends BaseInfoObj {

    private String mUserId;
    private String mAccountId;
    private String mAccountIdType;
    /**
     * Identifies the slip image itself, alongside the account and date that locate the
     * transaction.
     */
    private String mDepositImageIdentifier;
    private String mTransactionDate;

    public DepositSlipImageInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_DEPOSIT_SLIP_IMAGE);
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

    public String getAccountIdType() {
        return mAccountIdType;
    }

    public void setAccountIdType(String value) {
        this.mAccountIdType = value;
    }

    public String getDepositImageIdentifier() {
        return mDepositImageIdentifier;
    }

    public void setDepositImageIdentifier(String value) {
        this.mDepositImageIdentifier = value;
    }

    public String getTransactionDate() {
        return mTransactionDate;
    }

    public void setTransactionDate(String value) {
        this.mTransactionDate = value;
    }
}

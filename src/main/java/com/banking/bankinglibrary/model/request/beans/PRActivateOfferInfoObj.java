/*
 * Activation request for one offer on one account. The constructor sets the type and the
 * Adding_Offer_To_Debit_Card loading status message. The caller then sets the account and offer
 * ids, and both are null until it does.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Activates a rewards offer for an account (1021).
 */
public class PRActivateOfferInfoObj extends BaseInfoObj {

    private String mAccountId;
    private String mOfferId;

    public PRActivateOfferInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_PR_ACTIVATE_OFFERS);
        setLoadingStatusMessageId(R.string.Adding_Offer_To_Debit_Card);
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String value) {
        this.mAccountId = value;
    }

    public String getOfferId() {
        return mOfferId;
    }

    public void setOfferId(String value) {
        this.mOfferId = value;
    }
}

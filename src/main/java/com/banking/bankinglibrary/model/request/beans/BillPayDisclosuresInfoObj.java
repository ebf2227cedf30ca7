/*
 * Holds the disclosures query passed to the constructor. There is no setter, so a different query
 * needs a new instance.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Loads the bill pay disclosures (1100); the query is the XML body.
 */
public class BillPayDisclosuresInfoObj extends BillPayBaseInfoObj {

    private DisclosuresQuery mDisclosuresQuery;

    public BillPayDisclosuresInfoObj(DisclosuresQuery query) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_DISCLOSURES);
        // Stored without a null check, so a null query passes through to getDisclosuresQuery.
        mDisclosuresQuery = query;
    }

    public DisclosuresQuery getDisclosuresQuery() {
        return mDisclosuresQuery;
    }
}

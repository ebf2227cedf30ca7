package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;

/**
 * Loads the bill pay disclosures (1100); the query is the XML body.
 */
public class BillPayDisclosuresInfoObj extends BillPayBaseInfoObj {

    private DisclosuresQuery mDisclosuresQuery;

    /**
     * The query is held by reference as given; with a null query, getDisclosuresQuery() returns
     * null.
     */
    public BillPayDisclosuresInfoObj(DisclosuresQuery query) {
        super();
        setRequestType(1100);
        mDisclosuresQuery = query;
    }

    public DisclosuresQuery getDisclosuresQuery() {
        return mDisclosuresQuery;
    }
}

package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;

/**
 * E-bill list request: 1079 (e-bills) or 1085 (unpaid e-bills); the bill query is the XML body.
 */
public class BillPayEBillInfoObj extends BillPayBaseInfoObj {

    private BillQuery mBillQuery;

    /**
     * requestType is taken as given and not checked; the class comment lists 1079 and 1085.
     */
    public BillPayEBillInfoObj(int requestType, BillQuery query) {
        super();
        setRequestType(requestType);
        mBillQuery = query;
    }

    public BillQuery getBillQuery() {
        return mBillQuery;
    }
}

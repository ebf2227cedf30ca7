/*
 * Wraps the accept data given at construction and exposes it through a getter. The reference is
 * stored rather than copied, so later changes to that object show up in this request.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Accepts bill pay disclosures (1101); the accept data is the XML body.
 */
public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {

    private AcceptDisclosureData mAcceptDisclosureData;

    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData data) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_ACCEPT_DISCLOSURE);
        mAcceptDisclosureData = data;
    }

    public AcceptDisclosureData getAcceptDisclosureData() {
        return mAcceptDisclosureData;
    }
}

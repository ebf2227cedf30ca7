package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;

/**
 * Accepts bill pay disclosures (1101); the accept data is the XML body.
 */
public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {

    private AcceptDisclosureData mAcceptDisclosureData;

    /**
     * The data object is held by reference, not copied, so later changes to it also show through
     * getAcceptDisclosureData().
     */
    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData data) {
        super();
        setRequestType(1101);
        mAcceptDisclosureData = data;
    }

    public AcceptDisclosureData getAcceptDisclosureData() {
        return mAcceptDisclosureData;
    }
}

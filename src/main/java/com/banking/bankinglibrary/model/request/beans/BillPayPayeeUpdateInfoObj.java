/*
 * Keeps a reference to the payee given at construction, so any edits made to that payee later are
 * part of what getPayee returns.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Updates a bill pay payee (1088); the payee is the XML body.
 */
public class BillPayPayeeUpdateInfoObj extends BillPayBaseInfoObj {

    private Payee mPayee;

    public BillPayPayeeUpdateInfoObj(Payee payee) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_UPDATE_PAYEE);
        mPayee = payee;
    }

    public Payee getPayee() {
        return mPayee;
    }
}

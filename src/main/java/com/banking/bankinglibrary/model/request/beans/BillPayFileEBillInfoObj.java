/*
 * Keeps the e-bill passed in and lets the caller set its payment status before the bean is used.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Files (marks as handled) an e-bill (1089); the e-bill is the XML body.
 */
public class BillPayFileEBillInfoObj extends BillPayBaseInfoObj {

    private EBill mEBill;

    public BillPayFileEBillInfoObj(EBill eBill) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_FILE_EBILL);
        mEBill = eBill;
    }

    public EBill getEBill() {
        return mEBill;
    }

    /**
     * Sets the payment status the e-bill is filed with.
     */
    public void setPaymentStatus(String status) {
        // Writes straight into the held EBill, so the caller's own object changes too. If the
        // constructor was given null, this call throws NullPointerException.
        mEBill.setPaymentStatus(status);
    }
}

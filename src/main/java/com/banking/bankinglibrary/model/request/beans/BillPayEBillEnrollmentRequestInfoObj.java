/*
 * Unlike the sibling beans, the enrollment data is not a constructor argument. It stays null until
 * setEnrollmentData is called, so getEBillEnrollmentData returns null before that.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Enrols a payee in e-bills (1077); the enrollment data is the XML body.
 */
public class BillPayEBillEnrollmentRequestInfoObj extends BillPayBaseInfoObj {

    private EBillEnrollmentData mEnrollmentData;

    public BillPayEBillEnrollmentRequestInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_EBILL_ENROLLMENT);
    }

    public EBillEnrollmentData getEBillEnrollmentData() {
        return mEnrollmentData;
    }

    public void setEnrollmentData(EBillEnrollmentData value) {
        this.mEnrollmentData = value;
    }
}

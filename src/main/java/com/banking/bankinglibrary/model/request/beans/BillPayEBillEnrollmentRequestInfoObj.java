package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

/**
 * Enrols a payee in e-bills (1077); the enrollment data is the XML body.
 */
public class BillPayEBillEnrollmentRequestInfoObj extends BillPayBaseInfoObj {

    private EBillEnrollmentData mEnrollmentData;

    /**
     * Enrollment data is not a constructor argument. Call setEnrollmentData first, or
     * getEBillEnrollmentData() returns null.
     */
    public BillPayEBillEnrollmentRequestInfoObj() {
        super();
        setRequestType(1077);
    }

    public EBillEnrollmentData getEBillEnrollmentData() {
        return mEnrollmentData;
    }

    /**
     * Pairs with getEBillEnrollmentData() despite the different name.
     */
    public void setEnrollmentData(EBillEnrollmentData value) {
        this.mEnrollmentData = value;
    }
}

/*
 * Parses a lenient "Success" root whose BillEnrollment child becomes an EBillEnrollmentData; the
 * getter returns null when that child is absent, so callers must check before using it.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply carrying the eBill enrollment form/status of a payee.
 */
@Root(name = "Success", strict = false)
public class EBillEnrollmentDataContainer extends BaseDataContainer {

    @Element(name = "BillEnrollment", required = false)
    private EBillEnrollmentData mEBillEnrollmentData;

    public EBillEnrollmentData getEBillEnrollmentData() {
        return mEBillEnrollmentData;
    }
}

/*
 * Simple XML model of a "Success" reply whose optional Bill element becomes an EBill; unknown
 * elements are ignored.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply carrying one eBill.
 */
@Root(name = "Success", strict = false)
public class BillPayEBillDataContainer extends BaseDataContainer {

    /**
     * Stays null when the reply has no Bill element.
     */
    @Element(name = "Bill", required = false)
    private EBill mEBill;

    public EBill getEBill() {
        return mEBill;
    }
}

package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply carrying one bill pay payee (added, read or updated).
 */
@Root(name = "Success", strict = false)
public class BillPayPayeeDataContainer extends BaseDataContainer {

    /**
     * The element is optional, so getPayee returns null when the reply carries no Payee.
     */
    @Element(name = "Payee", required = false)
    private Payee mPayee;

    public Payee getPayee() {
        return mPayee;
    }
}

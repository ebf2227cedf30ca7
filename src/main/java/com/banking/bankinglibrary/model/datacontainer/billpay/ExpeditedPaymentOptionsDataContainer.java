/*
 * Parses the expedited delivery options for a payee from a PaymentOptions list under a lenient
 * "Success" root; the list starts empty, so an absent element yields an empty list, not null.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The expedited delivery options offered for a payee.
 */
@Root(name = "Success", strict = false)
public class ExpeditedPaymentOptionsDataContainer extends BaseDataContainer {

    @ElementList(name = "PaymentOptions", required = false)
    private List<ExpeditedPaymentOption> mPaymentOptions = new ArrayList<>();

    public List<ExpeditedPaymentOption> getPaymentOptions() {
        return mPaymentOptions;
    }
}

package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to scheduling, editing or reading one bill payment: the "Success" root holding the
 * payment as the server stored it.
 */
@Root(name = "Success", strict = false)
public class SchedulePaymentConfirmationDataContainer extends BaseDataContainer {

    /**
     * Success is the root of several replies; the class given to the parser decides which fields
     * are read.
     */
    @Element(name = "Payment", required = false)
    private Payment mPayment;

    /**
     * Null when the reply has no Payment element.
     */
    public Payment getPayment() {
        return mPayment;
    }
}

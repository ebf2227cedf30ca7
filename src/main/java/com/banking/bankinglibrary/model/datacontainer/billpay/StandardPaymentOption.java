package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

/**
 * The standard (non-expedited) way to deliver a bill payment: its delivery-method label and the
 * business date it would be paid and delivered on. Built on the device, not read from XML.
 */
public class StandardPaymentOption extends BaseDataContainer {

    /**
     * Final and set only in the constructor, so an option never changes; null arguments are stored
     * as given.
     */
    private final String mDeliveryMethod;

    private final BusinessDate mDeliveryDate;

    public StandardPaymentOption(String deliveryMethod, BusinessDate deliveryDate) {
        mDeliveryMethod = deliveryMethod;
        mDeliveryDate = deliveryDate;
    }

    public String getDeliveryMethod() {
        return mDeliveryMethod;
    }

    public BusinessDate getDeliveryDate() {
        return mDeliveryDate;
    }
}

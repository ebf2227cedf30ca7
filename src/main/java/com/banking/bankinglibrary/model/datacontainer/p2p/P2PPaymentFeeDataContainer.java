package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Fee quote for a P2P payment: the payment as it would go at standard and at expedited
 * (next-day) speed, each with its fee.
 */
@Root(name = "Success", strict = false)
public class P2PPaymentFeeDataContainer extends BaseDataContainer {

    /**
     * Both speeds are optional in the reply, so either getter returns null when the server left
     * that speed out.
     */
    @Element(name = "standardPayment", required = false)
    private P2PPaymentDataContainer mStandardPayment;

    @Element(name = "expeditedPayment", required = false)
    private P2PPaymentDataContainer mExpeditedPayment;

    public P2PPaymentDataContainer getStandardPayment() {
        return mStandardPayment;
    }

    public P2PPaymentDataContainer getExpeditedPayment() {
        return mExpeditedPayment;
    }
}

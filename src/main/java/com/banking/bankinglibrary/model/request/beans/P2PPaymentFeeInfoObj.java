/*
 * Keeps all of the payment post fields unchanged and only swaps in the fee calculation type; it
 * adds no fields of its own.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Fee of a P2P payment (1038), built from the same payment data as the payment itself.
 */
public class P2PPaymentFeeInfoObj extends P2PPaymentPostInfoObj {

    public P2PPaymentFeeInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE);
    }
}

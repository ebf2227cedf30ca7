package com.banking.bankinglibrary.model.request.beans;

/**
 * Fee of a P2P payment (1038), built from the same payment data as the payment itself.
 */
public class P2PPaymentFeeInfoObj extends P2PPaymentPostInfoObj {

    public P2PPaymentFeeInfoObj() {
        super();
        // Only the type changes; every payment field comes from P2PPaymentPostInfoObj.
        setRequestType(1038);
    }
}

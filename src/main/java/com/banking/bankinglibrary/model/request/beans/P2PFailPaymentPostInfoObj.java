/*
 * Payment post request retagged to fail a held payment. Like the continue request, it reads the
 * OOB transaction token and state handle from the request data under fixed keys on each call.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Fails a P2P payment held for out-of-band (OOB) confirmation (1054). The OOB transaction token and
 * state handle come from the request data.
 */
public class P2PFailPaymentPostInfoObj extends P2PPaymentPostInfoObj {

    public P2PFailPaymentPostInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT);
    }

    public String getTrnxToken() {
        return getData().getString("p2p_key_oob_trnx_id");
    }

    public String getStateHandle() {
        return getData().getString("p2p_key_oob_handle_id");
    }
}

/*
 * Payment post request retagged to continue a held payment. The OOB transaction token and state
 * handle are not stored as fields; they are read from the request data on each call.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Continues a P2P payment held for out-of-band (OOB) confirmation (1053). The OOB transaction token and
 * state handle come from the request data.
 */
public class P2PContinuePaymentPostInfoObj extends P2PPaymentPostInfoObj {

    public P2PContinuePaymentPostInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT);
    }

    /**
     * Looks up the p2p_key_oob_trnx_id entry, so the value has to be in the data before this is
     * read.
     */
    public String getTrnxToken() {
        return getData().getString("p2p_key_oob_trnx_id");
    }

    public String getStateHandle() {
        return getData().getString("p2p_key_oob_handle_id");
    }
}

/*
 * Carries the payee id for the request that fetches one payee's expedited payment options; the id
 * is set once at construction and only read afterwards.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Expedited payment options of a payee (1090).
 */
public class BillPayExpeditedOptionsInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    public BillPayExpeditedOptionsInfoObj(int requestType, String payeeId) {
        super();
        setRequestType(requestType);
        mPayeeId = payeeId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }
}

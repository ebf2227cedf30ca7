/*
 * Request bean for the check deposit call. The constructor fixes its request type, and the two
 * flags are plain state with a getter and setter each. Everything else the deposit carries comes
 * from RDCCheckInfoObj.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Deposits the check (1017): front and back images, with flags asking the server to evaluate and/or
 * upload them.
 */
public class RDCDepositCheckInfoObj extends RDCCheckInfoObj {

    /**
     * Both flags default to false, so a new object asks for neither step until a setter is called.
     */
    private boolean mDoEvaluation;
    private boolean mDoUpload;

    public RDCDepositCheckInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_DEPOSIT_CHECK_PROCESS);
    }

    public boolean isDoEvaluation() {
        return mDoEvaluation;
    }

    public void setDoEvaluation(boolean value) {
        this.mDoEvaluation = value;
    }

    public boolean isDoUpload() {
        return mDoUpload;
    }

    public void setDoUpload(boolean value) {
        this.mDoUpload = value;
    }
}

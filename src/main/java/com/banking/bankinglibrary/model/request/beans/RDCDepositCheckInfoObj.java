package com.banking.bankinglibrary.model.request.beans;

/**
 * Deposits the check (1017): front and back images, with flags asking the server to evaluate and/or
 * upload them.
 */
public class RDCDepositCheckInfoObj extends RDCCheckInfoObj {

    /**
     * Neither flag has an XML annotation, so they are not written into the Check body.
     */
    private boolean mDoEvaluation;
    private boolean mDoUpload;

    public RDCDepositCheckInfoObj() {
        super();
        // Replaces the 1016 type set by the parent constructor.
        setRequestType(1017);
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

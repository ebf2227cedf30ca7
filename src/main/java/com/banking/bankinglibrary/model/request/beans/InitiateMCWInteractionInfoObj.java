package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import mcw.transaction.McwRequest;

public class InitiateMCWInteractionInfoObj extends BaseInfoObj {

    private McwRequest transaction;

    /**
     * Method to fetch the info required for the MCW interaction.
     *
     * @return a <code>McwRequest</code> object
     */
    public McwRequest getTransaction() {
        return transaction;
    }

    /**
     * Method to set the info required for the MCW interaction.
     */
    public void setTransaction(McwRequest transaction) {
        this.transaction = transaction;
    }

    /**
     * Always 1071, whatever setRequestType stored.
     */
    @Override
    public int getRequestType() {
        return BaseRequestCreator.REQUEST_INITIATE_MCW_INTERACTION;
    }
}

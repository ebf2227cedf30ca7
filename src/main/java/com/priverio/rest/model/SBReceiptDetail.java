/*
 * Adds to SBReceipt the fields only a receipt's detail carries: classification, flag type and
 * text, country, tax lines, and subtotal, tax and tip amounts. It also holds the user's
 * corrections as a UserSubmittedData, next to the server's values. These amounts are strings,
 * unlike the Doubles of SBReceipt.Total, so they are handed on exactly as received.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The receipt part of a receipt's detail: the list fields plus the editable values and flags. */
public class SBReceiptDetail extends SBReceipt implements Serializable {
    private String classification;
    /**
     * This field is separate from getMerchant().getMerchantID() of the base class. Each has its
     * own setter, so updating one leaves the other unchanged.
     */
    private String merchantID;
    private UserSubmittedData userSubmittedData;
    private String taxAmount;
    private String subTotalAmount;
    private String tipAmount;
    private String flagType;
    private String flagInfo;
    private String country;
    /**
     * It is null until set by the response. The user's own tax edits are held apart, in
     * getUserSubmittedData().getTaxes().
     */
    private ArrayList<Tax> taxes;

    public String getCountry() {
        return country;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public UserSubmittedData getUserSubmittedData() {
        return userSubmittedData;
    }

    public void setUserSubmittedData(UserSubmittedData userSubmittedData) {
        this.userSubmittedData = userSubmittedData;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(String subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getFlagType() {
        return flagType;
    }

    public void setFlagType(String flagType) {
        this.flagType = flagType;
    }

    public String getFlagInfo() {
        return flagInfo;
    }

    public void setFlagInfo(String flagInfo) {
        this.flagInfo = flagInfo;
    }
}

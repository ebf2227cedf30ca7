/*
 * Holds the receipt values the user entered or corrected, kept in SBReceiptDetail beside the
 * server's own values. Every field starts null, and each has a plain getter and setter. A field
 * the user never touched therefore stays null rather than taking the server's value.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Receipt values the user entered or corrected. */
public class UserSubmittedData implements Serializable {
    private String receiptDate;
    /**
     * Amounts here are boxed Doubles, unlike the string amounts of SBReceiptDetail, so a value
     * must be converted when it is copied between the two.
     */
    private Double grandTotal;
    private String currencyCode;
    private String merchantName;
    private String receiptCategory;
    private Double netTotalAmount;
    /**
     * setTaxes stores the caller's list itself, not a copy, so later edits to that list change
     * this object too.
     */
    private ArrayList<Tax> taxes;

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getReceiptCategory() {
        return receiptCategory;
    }

    public void setReceiptCategory(String receiptCategory) {
        this.receiptCategory = receiptCategory;
    }

    public Double getNetTotalAmount() {
        return netTotalAmount;
    }

    public void setNetTotalAmount(Double netTotalAmount) {
        this.netTotalAmount = netTotalAmount;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(ArrayList<Tax> taxes) {
        this.taxes = taxes;
    }
}

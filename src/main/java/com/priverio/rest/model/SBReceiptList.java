/*
 * Carries a list of receipts and a count, mapped to the JSON keys "count" and "receipts" through
 * Gson. The with methods set a field and return this, so calls can be chained.
 */
package com.priverio.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SBReceiptList implements Serializable {

    @SerializedName("count")
    private Double count;
    @SerializedName("receipts")
    private List<SBReceipt> receipts = new ArrayList<SBReceipt>();

    public Double getCount() {
        return count;
    }

    public List<SBReceipt> getReceipts() {
        return receipts;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setReceipts(List<SBReceipt> receipts) {
        this.receipts = receipts;
    }

    public SBReceiptList withCount(Double count) {
        this.count = count;
        return this;
    }

    public SBReceiptList withReceipts(List<SBReceipt> receipts) {
        this.receipts = receipts;
        return this;
    }

}

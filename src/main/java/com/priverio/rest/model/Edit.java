/*
 * Holds the values of a receipt edit as fields with plain getters and setters. Boxed types such as
 * Double and Boolean are used so that "not set" can be told apart from 0 or false. An Edit is
 * serialized as the inner object of EditReceipt, and it can be filled directly or through
 * EditReceipt.Builder.
 */
package com.priverio.rest.model;

import com.priverio.rest.model.reminder.DatePeriod;

import java.io.Serializable;
import java.util.List;

/** The editable values of a receipt; only the values set are sent in an update. */
public class Edit implements Serializable {
    private String expenseType;
    private String receiptCategory;
    private String note;
    /**
     * This is Double rather than double, so an unset amount stays null instead of becoming 0.0.
     */
    private Double amount;
    /**
     * The date is kept as a String, so nothing here checks its format.
     */
    private String receiptDate;
    private String currencyCode;
    /**
     * This is Boolean rather than boolean, so an explicit false stays distinct from having no
     * value.
     */
    private Boolean recentlyAdded;
    private String merchantName;
    /**
     * These amount parts are stored as given, and nothing in this class checks them against
     * amount.
     */
    private Double taxAmount;
    private Double subTotalAmount;
    private Double tipAmount;
    private Double netTotalAmount;
    private List<Tax> taxes;
    /**
     * An empty list is not null, so it is serialized as [] rather than being left out.
     */
    private List<String> folders;
    private String flagType;
    private String flagInfo;
    /**
     * EditReceipt.Builder has no methods for the two periods. They have to be set on an Edit
     * directly, which is then passed to EditReceipt.Builder(Edit).
     */
    private DatePeriod warrantyPeriod;
    private DatePeriod returnPeriod;

    public String getExpenseType() { return expenseType; }
    public void setExpenseType(String expenseType) { this.expenseType = expenseType; }
    public String getReceiptCategory() { return receiptCategory; }
    public void setReceiptCategory(String receiptCategory) { this.receiptCategory = receiptCategory; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public Double getAmount() { return amount; }
    public void setAmount(Double amount) { this.amount = amount; }
    public String getReceiptDate() { return receiptDate; }
    public void setReceiptDate(String receiptDate) { this.receiptDate = receiptDate; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public Boolean getRecentlyAdded() { return recentlyAdded; }
    public void setRecentlyAdded(Boolean recentlyAdded) { this.recentlyAdded = recentlyAdded; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public Double getTaxAmount() { return taxAmount; }
    public void setTaxAmount(Double taxAmount) { this.taxAmount = taxAmount; }
    public Double getSubTotalAmount() { return subTotalAmount; }
    public void setSubTotalAmount(Double subTotalAmount) { this.subTotalAmount = subTotalAmount; }
    public Double getTipAmount() { return tipAmount; }
    public void setTipAmount(Double tipAmount) { this.tipAmount = tipAmount; }
    public Double getNetTotalAmount() { return netTotalAmount; }
    public void setNetTotalAmount(Double netTotalAmount) { this.netTotalAmount = netTotalAmount; }
    public List<Tax> getTaxes() { return taxes; }
    public void setTaxes(List<Tax> taxes) { this.taxes = taxes; }
    public List<String> getFolders() { return folders; }
    public void setFolders(List<String> folders) { this.folders = folders; }
    public String getFlagType() { return flagType; }
    public void setFlagType(String flagType) { this.flagType = flagType; }
    public String getFlagInfo() { return flagInfo; }
    public void setFlagInfo(String flagInfo) { this.flagInfo = flagInfo; }
    public DatePeriod getWarrantyPeriod() { return warrantyPeriod; }
    public void setWarrantyPeriod(DatePeriod warrantyPeriod) { this.warrantyPeriod = warrantyPeriod; }
    public DatePeriod getReturnPeriod() { return returnPeriod; }
    public void setReturnPeriod(DatePeriod returnPeriod) { this.returnPeriod = returnPeriod; }
}

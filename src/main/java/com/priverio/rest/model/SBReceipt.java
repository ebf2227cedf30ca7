/*
 * Carries one receipt as the receipt list delivers it, with nested holders for the merchant, the
 * total and the texts the list shows. SBReceiptDetail extends this class with the fields only a
 * receipt's detail has. The class and every nested type implement Serializable, so a receipt can
 * be passed around whole. The exception is isSelected: it is transient, so it is not written out
 * with the rest.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A receipt as the receipt list returns it: ids, dates, merchant, total, metadata and display texts. */
public class SBReceipt implements Serializable {
    /**
     * Compare it with getDuplicateStatus() as
     * DUPLICATE_DETECTED.equals(receipt.getDuplicateStatus()), which also copes with a null
     * status.
     */
    public static final String DUPLICATE_DETECTED = "duplicate_detected";

    private String id;
    /**
     * All four dates stay as the strings the server sent. Nothing here parses or checks them, so
     * callers compare or format them themselves.
     */
    private String arrivalTime;
    private String listingSortDate;
    private String sortingDate;
    private String receiptDate;
    private String duplicateStatus;
    /**
     * This is a primitive, so it reads false when nothing sets it.
     */
    private boolean validationRequired;
    private Merchant merchant;
    private Total total;
    private SharedMetaData sharedMetaData;
    private PrivateMetaData privateMetaData;
    private Display display;
    /**
     * This is selection state kept on the client only. Because it is transient, a receipt rebuilt
     * by Java deserialization starts unselected whatever it was before.
     */
    private transient boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getListingSortDate() {
        return listingSortDate;
    }

    public String getSortingDate() {
        return sortingDate;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getDuplicateStatus() {
        return duplicateStatus;
    }

    public boolean isValidationRequired() {
        return validationRequired;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public SharedMetaData getSharedMetaData() {
        return sharedMetaData;
    }

    public void setSharedMetaData(SharedMetaData sharedMetaData) {
        this.sharedMetaData = sharedMetaData;
    }

    public PrivateMetaData getPrivateMetaData() {
        return privateMetaData;
    }

    public void setPrivateMetaData(PrivateMetaData privateMetaData) {
        this.privateMetaData = privateMetaData;
    }

    public Display getDisplay() {
        return display;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * This merchantID is kept apart from the merchantID field of SBReceiptDetail. The two are set
     * independently and can differ.
     */
    public static class Merchant implements Serializable {
        private String merchantID;
        private String name;

        public String getMerchantID() {
            return merchantID;
        }

        public void setMerchantID(String merchantID) {
            this.merchantID = merchantID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Total implements Serializable {
        /**
         * The amounts are boxed Doubles, so a missing amount stays null rather than 0.0. Callers
         * must check for null before unboxing, e.g. before adding getGrand() to a sum.
         */
        private Double grand;
        private String currencyCode;
        private Double netTotalAmount;

        public Double getNetTotalAmount() {
            return netTotalAmount;
        }

        public Double getGrand() {
            return grand;
        }

        public void setGrand(Double grand) {
            this.grand = grand;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    /** The texts the list shows for a receipt, formatted by the server. */
    public static class Display implements Serializable {
        private DisplayText name;
        private DisplayText date;
        private DisplayText amount;
        /**
         * This list starts empty, so a Display that never had it set returns an empty list rather
         * than null.
         */
        private List<SBDuplicateReceipt> duplicates = new ArrayList<>();

        public DisplayText getName() {
            return name;
        }

        public DisplayText getDate() {
            return date;
        }

        public DisplayText getAmount() {
            return amount;
        }

        public List<SBDuplicateReceipt> getDuplicates() {
            return duplicates;
        }
    }

    public static class DisplayText implements Serializable {
        private String text;
        /**
         * Unlike duplicates, this list has no initial value and stays null until set.
         */
        private List<String> borderColors;

        public DisplayText() {
        }

        /**
         * This constructor sets only the text, so getBorderColors() returns null for a DisplayText
         * built this way.
         */
        public DisplayText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public List<String> getBorderColors() {
            return borderColors;
        }
    }
}

/*
 * Lists a duplicate receipt by its id, holding the name, date and amount as SBReceipt.DisplayText.
 * It also has a selection flag that lives only on the client and is read and set through its
 * accessors.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/** A receipt found to be a duplicate of another, with the texts to list it by. */
public class SBDuplicateReceipt implements Serializable {
    private String id;
    private SBReceipt.DisplayText name;
    private SBReceipt.DisplayText date;
    private SBReceipt.DisplayText amount;
    /**
     * The field is transient, so it is not serialized and is false again after deserialization.
     */
    private transient boolean isSelected;

    /**
     * Each plain string is wrapped in its own new DisplayText, so all three texts are non-null
     * objects even when a string is null.
     */
    public SBDuplicateReceipt(String id, String name, String date, String amount) {
        this.id = id;
        this.name = new SBReceipt.DisplayText(name);
        this.date = new SBReceipt.DisplayText(date);
        this.amount = new SBReceipt.DisplayText(amount);
    }

    public String getId() {
        return id;
    }

    public SBReceipt.DisplayText getName() {
        return name;
    }

    public SBReceipt.DisplayText getDate() {
        return date;
    }

    public SBReceipt.DisplayText getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

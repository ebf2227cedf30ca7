package com.priverio.rest.model;

import java.io.Serializable;

/** A receipt found to be a duplicate of another, with the texts to list it by. */
public class SBDuplicateReceipt implements Serializable {
    private String id;
    private String name;
    private String date;
    private String amount;
    private transient boolean isSelected;

    public SBDuplicateReceipt(String id, String name, String date, String amount) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

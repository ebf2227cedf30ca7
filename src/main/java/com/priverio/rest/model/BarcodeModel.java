package com.priverio.rest.model;

import java.io.Serializable;

/** A barcode printed on a receipt: its symbology (type) and encoded text. */
public class BarcodeModel implements Serializable {
    private String type;
    private String text;

    /**
     * There are no setters, so the no-argument form leaves both values null unless filled by
     * reflection, as Gson does.
     */
    public BarcodeModel() {
    }

    public BarcodeModel(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}

/*
 * Lists payment tender types, each carrying the display text that toString returns.
 */
package com.priverio.ui.model;

import java.io.Serializable;

public enum ViewTenderType implements Serializable {
    CASH("Cash"),
    CREDIT("Credit"),
    DEBIT("Debit"),
    GIFT("GiftCard");

    private final String text;

    ViewTenderType(String text) {

        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Overloads rather than overrides Object.equals and compares text; a null argument throws.
     */
    public boolean equals(ViewTenderType type) {
        return text.equals(type.toString());
    }

}

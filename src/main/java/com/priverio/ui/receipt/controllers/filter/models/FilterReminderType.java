/*
 * Reminder kinds that each carry a fixed text label, returned by toString in place of the constant
 * name.
 */
package com.priverio.ui.receipt.controllers.filter.models;

import java.io.Serializable;

public enum FilterReminderType implements Serializable {

    RETURN_OR_EXCHANGE("return"),
    WARRANTY("warranty");


    private final String text;

    FilterReminderType(String displayName) {
        this.text = displayName;
    }

    /**
     * String concatenation and logging show the label, for example WARRANTY appears as warranty;
     * name still returns the constant name.
     */
    @Override
    public String toString() {
        return text;
    }
}

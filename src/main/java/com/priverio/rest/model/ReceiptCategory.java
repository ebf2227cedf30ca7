/*
 * A receipt category from the lookups, with a code, a name and an icon, plus a selected flag that
 * is kept only on the client.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/** A receipt category of the lookups: code, name and icon. */
public class ReceiptCategory implements Serializable {
    private String code;
    private String name;
    private String icon;
    /**
     * Because the field is transient, neither Gson nor Java serialization writes it. It is false
     * after every parse or deserialization.
     */
    private transient boolean selected;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

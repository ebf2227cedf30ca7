/*
 * A currency from the lookups, with a code, a name and a symbol. The code and name can be set, and
 * a selected flag marks the currency on the client side.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/** A currency the receipts service knows: ISO code, name and symbol. */
public class SBCurrency implements Serializable {
    private String code;
    private String name;
    private String symbol;
    /**
     * The field is transient, so it is never serialized and starts false on each parsed instance.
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

    public String getSymbol() {
        return symbol;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

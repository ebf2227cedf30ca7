package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A folder of receipts: name, colour (hex), receipt count and spending totals per currency. */
public class SBFolder implements Serializable {
    private String id;
    private String name;
    private String color;
    private int count;
    private String updatedAt;
    private List<Total> totals = new ArrayList<>();
    /**
     * Transient UI selection, not part of serialized or parsed data.
     */
    private transient boolean isSelected;

    public SBFolder() {
    }

    /**
     * A folder made here has no id until setId is called.
     */
    public SBFolder(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /** The colour as an ARGB int; colours arrive as hex with or without a leading '#'. */
    public int getColorInt() {
        // A missing colour gives 0, which is fully transparent.
        if (color == null) return 0;
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // Throws NumberFormatException for an empty string, a lone "#", non-hex text or a value
        // too large for a long.
        long value = Long.parseLong(hex, 16);
        // Up to six digits gets an opaque alpha: "#1E88E5" gives 0xFF1E88E5. Longer text is used
        // as ARGB: "801E88E5" gives 0x801E88E5, negative as an int.
        return hex.length() <= 6 ? (int) (0xFF000000L | value) : (int) value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<Total> getTotals() {
        return totals;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** The sum of the folder's receipts in one currency. */
    public static class Total implements Serializable {
        private String currencyCode;
        private Double amount;
        /** The amount formatted by the server for display, with its currency. */
        private String displayAmount;
        private int count;

        public String getCurrencyCode() {
            return currencyCode;
        }

        public Double getAmount() {
            return amount;
        }

        public int getCount() {
            return count;
        }

        public String getDisplayAmount() {
            return displayAmount;
        }
    }
}

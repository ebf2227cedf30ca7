/*
 * Holds a receipt detail response as plain serializable objects: four top-level parts (display,
 * edit, merchant and receipt) plus nested value classes for rows, subrows, headers, delivery,
 * order number, tender icon, merchant info and category. Each class keeps private fields behind
 * getters and setters and defines equals with EqualsBuilder. Each equals runs the same checks in
 * order: identity, null, then exact runtime class, then chosen fields. Several classes also
 * override hashCode from the same fields. There is no shared state; nested values compare through
 * their own equals when a parent compares them.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Response root whose equality uses display, receipt and merchant, and whose hash uses merchant
 * alone.
 */
@SuppressWarnings("unused")
public class SBReceiptDetailResponse implements Serializable {

    private ReceiptDisplay display;
    /**
     * No setter is defined for edit, and equals does not compare it, so two responses that differ
     * only in edit compare equal.
     */
    private Edit edit;
    /**
     * Also has no setter here, but it takes part in both equals and hashCode, and ReceiptMerchant
     * hashes the same fields it compares.
     */
    private ReceiptMerchant merchant;
    private SBReceiptDetail receipt;

    /**
     * Each part is compared with its own equals through EqualsBuilder, so two null parts count as
     * equal and a null against a non-null part does not.
     */
    @Override
    public boolean equals(Object obj) {
        // Object's equals is an identity test, so this returns true only for the very same
        // instance.
        if (super.equals(obj)) return true;
        if (this == obj) return true;
        if (obj == null) return false;
        // The runtime classes must match exactly, so a subclass instance never equals a plain
        // instance even when every field matches.
        if (getClass() != obj.getClass()) return false;
        SBReceiptDetailResponse other = (SBReceiptDetailResponse) obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(getDisplay(), other.getDisplay());
        builder.append(getReceipt(), other.getReceipt());
        builder.append(getMerchant(), other.getMerchant());
        return builder.isEquals();
    }

    /**
     * Two responses that share a merchant but differ in display or receipt get the same hash and
     * are told apart only by equals.
     */
    @Override
    public int hashCode() {
        // Only merchant is hashed; it is the one compared part whose hash is known to follow equals.
        return new HashCodeBuilder().append(getMerchant()).toHashCode();
    }

    public ReceiptDisplay getDisplay() {
        return display;
    }

    public Edit getEdit() {
        return edit;
    }

    public ReceiptMerchant getMerchant() {
        return merchant;
    }

    public SBReceiptDetail getReceipt() {
        return receipt;
    }

    public void setDisplay(ReceiptDisplay display) {
        this.display = display;
    }

    public void setReceipt(SBReceiptDetail receipt) {
        this.receipt = receipt;
    }

    /**
     * A labelled value line: value is typed Object, so it may hold a list or a scalar, and
     * getValue turns whatever it holds into a string.
     */
    public static class Subrow implements Serializable {

        private String text;
        private String textStyle;
        private Object value;

        /**
         * Values are compared through getValue, not the raw field, so a null value and an empty
         * list both read "" and are equal. A list whose first entry is "a" also equals a plain
         * "a".
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Subrow other = (Subrow) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getText(), other.getText());
            builder.append(getValue(), other.getValue());
            builder.append(getTextStyle(), other.getTextStyle());
            return builder.isEquals();
        }

        /**
         * Hashes the same three getters that equals compares, including the normalized value, so
         * equal subrows hash alike.
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(getText()).append(getValue()).append(getTextStyle()).toHashCode();
        }

        public String getText() {
            return text;
        }

        public String getTextStyle() {
            return textStyle;
        }

        /**
         * Never returns null: null gives "", a list gives its first entry or "", and anything else
         * gives its string form.
         */
        public String getValue() {
            if (value == null) {
                return "";
            } else if (value instanceof List) {
                // a list value yields its first entry, or "" when there is none
                List sfValues = ((List<?>) value);
                // The size check runs first so that get(0) is never called on an empty list. The
                // first entry is cast to CharSequence, and a null or "" first entry both yield "".
                if (sfValues.size() == 0 || StringUtils.isEmpty((CharSequence) sfValues.get(0))) {
                    return "";
                } else {
                    // Later entries are dropped: for ["12.50", "3.00"] the result is "12.50".
                    return (String) sfValues.get(0);
                }

            } else {
                // Non-list values go through String.valueOf, so the Integer 3 gives "3".
                return String.valueOf(value);
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextStyle(String textStyle) {
            this.textStyle = textStyle;
        }

        /**
         * This setter stores only a String, so a value set here always takes the String.valueOf
         * branch of getValue.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Styled section heading with text, icon, colour and highlight variants; it overrides equals
     * but not hashCode.
     */
    public static class SectionHeader implements Serializable {

        private String color;
        private String extraText;
        private String highlightExtraText;
        private String highlightText;
        private String icon;
        private String iconStyle;
        private String text;
        private String textStyle;

        /**
         * Compares seven of the eight fields and leaves out highlightText, so two headers that
         * differ only in highlightText are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            SectionHeader other = (SectionHeader) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getHighlightExtraText(), other.getHighlightExtraText());
            builder.append(getText(), other.getText());
            builder.append(getIcon(), other.getIcon());
            builder.append(getTextStyle(), other.getTextStyle());
            builder.append(getIconStyle(), other.getIconStyle());
            builder.append(getColor(), other.getColor());
            builder.append(getExtraText(), other.getExtraText());
            return builder.isEquals();
        }

        public String getColor() {
            return color;
        }

        public String getExtraText() {
            return extraText;
        }

        public String getHighlightExtraText() {
            return highlightExtraText;
        }

        public String getHighlightText() {
            return highlightText;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconStyle() {
            return iconStyle;
        }

        public String getText() {
            return text;
        }

        public String getTextStyle() {
            return textStyle;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public void setHighlightExtraText(String highlightExtraText) {
            this.highlightExtraText = highlightExtraText;
        }

        public void setHighlightText(String highlightText) {
            this.highlightText = highlightText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconStyle(String iconStyle) {
            this.iconStyle = iconStyle;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextStyle(String textStyle) {
            this.textStyle = textStyle;
        }
    }

    /**
     * Delivery block with icon, method, service level, recipient name and address lines.
     */
    public static class Delivery implements Serializable {
        private String iconBackgroundColor;
        private String iconImage;
        private String methodMessage;
        private String serviceLevel;
        private String shipToName;
        /**
         * Starts as an empty list, so getShipToAddress returns a list rather than null unless the
         * setter is given null.
         */
        private List<String> shipToAddress = new ArrayList<String>();

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Delivery other = (Delivery) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getServiceLevel(), other.getServiceLevel());
            builder.append(getShipToName(), other.getShipToName());
            builder.append(getMethodMessage(), other.getMethodMessage());
            // Lists are compared with List.equals, so order counts: ["A", "B"] does not equal
            // ["B", "A"].
            builder.append(getShipToAddress(), other.getShipToAddress());
            builder.append(getIconBackgroundColor(), other.getIconBackgroundColor());
            builder.append(getIconImage(), other.getIconImage());
            return builder.isEquals();
        }

        public String getIconBackgroundColor() {
            return iconBackgroundColor;
        }

        public String getIconImage() {
            return iconImage;
        }

        public String getMethodMessage() {
            return methodMessage;
        }

        public String getServiceLevel() {
            return serviceLevel;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it change this delivery.
         */
        public List<String> getShipToAddress() {
            return shipToAddress;
        }

        public String getShipToName() {
            return shipToName;
        }

        public void setIconBackgroundColor(String iconBackgroundColor) {
            this.iconBackgroundColor = iconBackgroundColor;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public void setMethodMessage(String methodMessage) {
            this.methodMessage = methodMessage;
        }

        public void setServiceLevel(String serviceLevel) {
            this.serviceLevel = serviceLevel;
        }

        public void setShipToAddress(List<String> shipToAddress) {
            this.shipToAddress = shipToAddress;
        }

        public void setShipToName(String shipToName) {
            this.shipToName = shipToName;
        }
    }

    /**
     * Order number with its display colour; only getters are defined here.
     */
    public static class OrderNumber implements Serializable {
        private String color;
        private String number;

        /**
         * Equal only when both colour and number match, with null matching null.
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            OrderNumber other = (OrderNumber) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getColor(), other.getColor());
            builder.append(getNumber(), other.getNumber());
            return builder.isEquals();
        }

        public String getColor() {
            return color;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * Name and URL of a payment method icon; equality needs both to match.
     */
    public static class TenderIcon implements Serializable {
        private String name;
        private String url;

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            TenderIcon other = (TenderIcon) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getUrl(), other.getUrl());
            builder.append(getName(), other.getName());
            return builder.isEquals();
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One merchant contact entry whose type is meant to take one of the constants below.
     */
    public static class Detail implements Serializable {

        private String text;
        private String type;
        private String value;

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Detail other = (Detail) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getText(), other.getText());
            builder.append(getValue(), other.getValue());
            builder.append(getType(), other.getType());
            return builder.isEquals();
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * DetailType has source retention only, so it is gone after compiling and nothing checks
         * the string at run time; any value is stored.
         */
        @DetailType
        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * The known type values; nothing in this class restricts setType to them.
         */
        public static final String TYPE_URL = "url";
        public static final String TYPE_PHONE = "phone";
    }

    /**
     * Marker annotation with no elements that exists only in source and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetailType {
    }

    /**
     * Merchant block: a heading text and icon plus a list of contact details.
     */
    public static class MerchantInfo implements Serializable {
        /**
         * Starts empty, so getDetails returns a list unless the setter is given null.
         */
        private List<Detail> details = new ArrayList<Detail>();
        private String icon;
        private String text;

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            MerchantInfo other = (MerchantInfo) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // Details are compared in order, each through Detail.equals on text, value and type.
            builder.append(getDetails(), other.getDetails());
            builder.append(getText(), other.getText());
            builder.append(getIcon(), other.getIcon());
            return builder.isEquals();
        }

        public List<Detail> getDetails() {
            return details;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setDetails(List<Detail> details) {
            this.details = details;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Receipt category label with an icon; equality needs both text and icon to match.
     */
    public static class ReceiptCategory implements Serializable {
        private String icon;
        private String text;

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            ReceiptCategory other = (ReceiptCategory) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getText(), other.getText());
            builder.append(getIcon(), other.getIcon());
            return builder.isEquals();
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Display row with text, value, icon fields, styles and nested subrows.
     */
    public static class Row implements Serializable {
        private String icon;
        private String iconDescription;
        private String iconStyle;
        private List<Subrow> subrows = new ArrayList<Subrow>();
        private String text;
        private String textStyle;
        private String value;

        /**
         * Leaves out icon and iconDescription, so rows that differ only in those fields are equal.
         * Subrows are compared in order through Subrow.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Row other = (Row) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getTextStyle(), other.getTextStyle());
            builder.append(getIconStyle(), other.getIconStyle());
            builder.append(getText(), other.getText());
            builder.append(getValue(), other.getValue());
            builder.append(getSubrows(), other.getSubrows());
            return builder.isEquals();
        }

        /**
         * Uses exactly the fields that equals compares. The subrow list hash is built from each
         * Subrow hashCode, so it stays consistent with equals.
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(getTextStyle()).append(getIconStyle()).append(getText())
                    .append(getValue()).append(getSubrows()).toHashCode();
        }

        public String getIcon() {
            return icon;
        }

        public String getIconDescription() {
            return iconDescription;
        }

        public String getIconStyle() {
            return iconStyle;
        }

        public List<Subrow> getSubrows() {
            return subrows;
        }

        public String getText() {
            return text;
        }

        public String getTextStyle() {
            return textStyle;
        }

        public String getValue() {
            return value;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconDescription(String iconDescription) {
            this.iconDescription = iconDescription;
        }

        public void setIconStyle(String iconStyle) {
            this.iconStyle = iconStyle;
        }

        public void setSubrows(List<Subrow> subrows) {
            this.subrows = subrows;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextStyle(String textStyle) {
            this.textStyle = textStyle;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Merchant name plus two flags. The flags default to false and no setters are defined here.
     */
    public static class ReceiptMerchant implements Serializable {

        private String name;
        private boolean trained_eReceipts;
        private boolean trained_eCommerceReceipts;

        /**
         * Compares all three fields, and hashCode below uses the same three, which keeps the
         * response root's merchant-only hash consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            ReceiptMerchant other = (ReceiptMerchant) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(getName(), other.getName());
            builder.append(getTrained_eReceipts(), other.getTrained_eReceipts());
            builder.append(getTrained_eCommerceReceipts(), other.getTrained_eCommerceReceipts());
            return builder.isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(getName()).append(getTrained_eReceipts())
                    .append(getTrained_eCommerceReceipts()).toHashCode();
        }

        public String getName() {
            return name;
        }

        public boolean getTrained_eCommerceReceipts() {
            return trained_eCommerceReceipts;
        }

        public boolean getTrained_eReceipts() {
            return trained_eReceipts;
        }


    }

}

package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * The constant names are the text that value returns and fromValue reads, so renaming a constant
 * changes both.
 */
public enum P2PContactCategoryEnum {
    RECENT_CONTACT,
    POPMONEY_CONTACT,
    LOCAL_CONTACT;

    /**
     * Expects the exact constant name; any other text or null throws.
     */
    public static P2PContactCategoryEnum fromValue(final String value) {
        return P2PContactCategoryEnum.valueOf(value);
    }

    /**
     * Returns the constant name, the same text fromValue accepts.
     */
    public String value() {
        return name();
    }
}

package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * The constant names are the text that value returns and fromValue reads, so renaming a constant
 * changes both.
 */
public enum P2PContactTokenTypeEnum {
    PHONE_TOKEN,
    EMAIL_TOKEN,
    ACCOUNT_TOKEN;

    /**
     * Expects the exact constant name; any other text or null throws.
     */
    public static P2PContactTokenTypeEnum fromValue(final String value) {
        return P2PContactTokenTypeEnum.valueOf(value);
    }

    /**
     * Returns the constant name, the same text fromValue accepts.
     */
    public String value() {
        return name();
    }
}

package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * Alert (MAIS event) types an account subscription can be for. The name of each constant is the
 * alert type code the server uses. Some types only apply to accounts with certain properties:
 * {@link #getRequiredFlags()} holds those as bits, {@link #FLAG_MATURITY_DATE} being an account that
 * has a maturity date.
 */
public enum EventTypeEnum {
    // The order of the first eleven is relied on by the alert settings (PushSettingsViewModel
    // switches on the ordinal for names, labels and default conditions).
    LOWBAL(0),
    HIGHBAL(0),
    PERBAL(0),
    SCHTRNSFR(0),
    CHQCLRD(0),
    PAYDUE(0),
    PAYOVERDUE(0),
    PRSNL(0),
    /**
     * Shown only for accounts whose flags include FLAG_MATURITY_DATE.
     */
    MATURE(EventTypeEnum.FLAG_MATURITY_DATE),
    LRGWDRWL(0),
    LRGDPST(0),
    // Alert type codes found in the message history.
    HIBALCK(0),
    LRGDEPOS(0),
    DUELOAN(0),
    OVRDUELN(0),
    UACCTMTR(EventTypeEnum.FLAG_MATURITY_DATE),
    CASEmail_old(0),
    /**
     * Must stay defined, because fromString falls back to it for null or unmatched codes. The text
     * "unknown" also maps here.
     */
    UNKNOWN(0);

    /**
     * A bit mask. Test with (getRequiredFlags() & FLAG_MATURITY_DATE) != 0. A value of 0 means the
     * type has no requirement.
     */
    public static final int FLAG_MATURITY_DATE = 1;

    private final int mRequiredFlags;

    EventTypeEnum(int requiredFlags) {
        mRequiredFlags = requiredFlags;
    }

    public int getRequiredFlags() {
        return mRequiredFlags;
    }

    /**
     * @return false for UNKNOWN, a type the app cannot show or subscribe to.
     */
    public boolean isSupported() {
        return this != UNKNOWN;
    }

    /**
     * @return the type whose code matches {@code type} (ignoring case), or UNKNOWN.
     */
    public static EventTypeEnum fromString(String type) {
        // A null code gives UNKNOWN rather than an exception.
        if (type != null) {
            for (EventTypeEnum value : values()) {
                // Because of trim(), padded input such as " lowbal " still matches LOWBAL.
                if (value.name().equalsIgnoreCase(type.trim())) {
                    return value;
                }
            }
        }
        return UNKNOWN;
    }
}

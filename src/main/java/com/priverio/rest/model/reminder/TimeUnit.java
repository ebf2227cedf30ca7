package com.priverio.rest.model.reminder;

/** The unit of a reminder or warranty/return period, named as the server spells it. */
public enum TimeUnit {
    /**
     * The constant names are the wire values, so renaming or re-casing one changes what is sent
     * and parsed.
     */
    day, week, month, year
}

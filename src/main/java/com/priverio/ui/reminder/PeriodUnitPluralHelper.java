package com.priverio.ui.reminder;

import com.priverio.rest.model.reminder.DatePeriod;

/**
 * Picks the plural unit matching a period's time unit, for the different ways a period is shown.
 */
public final class PeriodUnitPluralHelper {

    /**
     * Static helpers only; no instances.
     */
    private PeriodUnitPluralHelper() {
    }

    /**
     * The unit for a "... before" text on one line; null for a null period or unit.
     */
    public static BeforePeriodUnitOneLinePlural fromDatePeriodToBeforePeriodOneLine(DatePeriod datePeriod) {
        if (datePeriod == null || datePeriod.getUnit() == null) return null;
        // Any unit without a case here falls through to null.
        switch (datePeriod.getUnit()) {
            case day:
                return BeforePeriodUnitOneLinePlural.DAY;
            case week:
                return BeforePeriodUnitOneLinePlural.WEEK;
            case month:
                return BeforePeriodUnitOneLinePlural.MONTH;
            case year:
                return BeforePeriodUnitOneLinePlural.YEAR;
        }
        return null;
    }

    /**
     * The plain unit of the period, as {@link DefaultPeriodUnitPlural#fromDatePeriod} gives it.
     */
    public static DefaultPeriodUnitPlural fromDatePeriodToDefaultPeriod(DatePeriod datePeriod) {
        // Kept so callers can pick either form through this class.
        return DefaultPeriodUnitPlural.fromDatePeriod(datePeriod);
    }
}

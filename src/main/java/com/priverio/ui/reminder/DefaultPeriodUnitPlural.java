/*
 * Maps the four time units to plural string resources and converts between them and the REST
 * model's DatePeriod. fromDatePeriod reads a period's unit to pick a constant, and toDatePeriod
 * builds a period from a constant and a count. getString formats the count with the unit's plural
 * text and capitalises the first character.
 */
package com.priverio.ui.reminder;

import android.content.res.Resources;

import com.priverio.rest.model.reminder.DatePeriod;
import com.priverio.rest.model.reminder.TimeUnit;
import com.priverio.ui.R;

import java.util.Locale;

public enum DefaultPeriodUnitPlural implements PeriodUnitPlural
{
    DAY(R.plurals.sb__time_quantity_day),
    WEEK(R.plurals.sb__time_quantity_week),
    MONTH(R.plurals.sb__time_quantity_month),
    YEAR(R.plurals.sb__time_quantity_year);

    private int mResourceId;

    DefaultPeriodUnitPlural(int resourceId) {
        if (resourceId == 0) throw new IllegalStateException("resourceId can not be zero");
        mResourceId = resourceId;
    }

    @Override
    public int getResourceId() {
        return mResourceId;
    }

    public static DefaultPeriodUnitPlural fromDatePeriod(DatePeriod datePeriod) {
        // A null period gives null, and a unit matched by no case also falls through to null, so
        // callers must handle null.
        if (datePeriod == null) return null;
        switch(datePeriod.getUnit()) {
            case day:
                return DAY;
            case week:
                return WEEK;
            case month:
                return MONTH;
            case year:
                return YEAR;
        }
        return null;
    }

    @Override
    public String getString(Resources resources, int quantity) {
        return getString(resources, quantity, false);
    }

    @Override
    public String getString(Resources resources, int quantity, boolean addTrailing) {
        String original = resources.getQuantityString(mResourceId, quantity);
        // Upper-cases only the first character using Canadian locale rules; the rest keeps its
        // resource casing.
        return original.substring(0, 1).toUpperCase(Locale.CANADA) + original.substring(1);
    }

    /**
     * WEEK.toDatePeriod(3) builds new DatePeriod(TimeUnit.week, 3). The quantity is passed through
     * as given, with no range check.
     */
    public DatePeriod toDatePeriod(int quantity) {
        switch(this) {
            case DAY:
                return new DatePeriod(TimeUnit.day, quantity);
            case WEEK:
                return new DatePeriod(TimeUnit.week, quantity);
            case MONTH:
                return new DatePeriod(TimeUnit.month, quantity);
            case YEAR:
                return new DatePeriod(TimeUnit.year, quantity);
        }
        return null;
    }
}

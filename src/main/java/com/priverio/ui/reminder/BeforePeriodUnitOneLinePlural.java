package com.priverio.ui.reminder;

import android.content.res.Resources;

import com.priverio.ui.R;

import java.util.Locale;

/**
 * Enum that represent the unit of a duration of time, it's plural/singular
 * representation depends on the number before tis enum.
 */
public enum BeforePeriodUnitOneLinePlural implements PeriodUnitPlural
{
    /**
     * Each constant holds a plurals resource; the form picked depends on the quantity passed to
     * getString.
     */
    DAY(R.plurals.sb__time_quantity_day_before_one_line),
    WEEK(R.plurals.sb__time_quantity_week_before_one_line),
    MONTH(R.plurals.sb__time_quantity_month_before_one_line),
    YEAR(R.plurals.sb__time_quantity_year_before_one_line);

    private int mResourceId;

    BeforePeriodUnitOneLinePlural(int resourceId) {
        // A zero id cannot name a resource, so this fails at enum load instead of on a later
        // lookup.
        if (resourceId == 0) throw new IllegalStateException("resourceId can not be zero");
        mResourceId = resourceId;
    }

    @Override
    public int getResourceId() {
        return mResourceId;
    }

    /**
     * Return the corresponding string for the current unit of time and current
     * amount of the that unit. The amount is a parameter because the string
     * depends on how many of the amount there is (plurals and singular).
     *
     * @param resources     the resources object to get the string
     * @param quantity      amount of the given time unit.
     * @return              string description of the time unit and quantity
     */
    @Override
    public String getString(Resources resources, int quantity) {
        return getString(resources, quantity, false);
    }

    @Override
    public String getString(Resources resources, int quantity, boolean addTrailing) {
        // addTrailing is accepted but has no effect on the result; both overloads give the same
        // text.
        String original = resources.getQuantityString(mResourceId, quantity);
        // Upper-cases only the first character, e.g. "2 days before" stays the same while "day
        // before" becomes "Day before"; an empty resource string would throw here.
        return original.substring(0, 1).toUpperCase(Locale.CANADA) + original.substring(1);
    }
}

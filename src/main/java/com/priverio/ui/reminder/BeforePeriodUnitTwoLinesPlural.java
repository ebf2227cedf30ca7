/*
 * Maps each of four time units to a plural string resource and returns that text for a count with
 * its first character upper-cased.
 */
package com.priverio.ui.reminder;

import android.content.res.Resources;

import com.priverio.ui.R;

import java.util.Locale;

public enum BeforePeriodUnitTwoLinesPlural implements PeriodUnitPlural
{
    DAY(R.plurals.sb__time_quantity_day_before_two_lines),
    WEEK(R.plurals.sb__time_quantity_week_before_two_lines),
    MONTH(R.plurals.sb__time_quantity_month_before_two_lines),
    YEAR(R.plurals.sb__time_quantity_year_before_two_lines);

    private int mResourceId;

    BeforePeriodUnitTwoLinesPlural(int resourceId) {
        // Any constant with a zero id fails as soon as the enum class initialises, so no unit can
        // be used at all.
        if (resourceId == 0) throw new IllegalStateException("resourceId can not be zero");
        mResourceId = resourceId;
    }



    @Override
    public int getResourceId() {
        return mResourceId;
    }


    @Override
    public String getString(Resources resources, int quantity) {
        return getString(resources, quantity, false);
    }

    @Override
    public String getString(Resources resources, int quantity, boolean addTrailing) {
        // Resources picks the singular or plural form from quantity under the current locale's
        // rules. The string must be non-empty, since substring(0, 1) throws on an empty string.
        String original = resources.getQuantityString(mResourceId, quantity);
        return original.substring(0, 1).toUpperCase(Locale.CANADA) + original.substring(1);
    }
}

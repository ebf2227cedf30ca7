package com.priverio.ui.reminder;

import android.content.res.Resources;

/**
 * UIModel used to handle plural String of different period (Day week ...).
 */
public interface PeriodUnitPlural {


    /**
     * return the String of the plural adapted to the resources and to the number of time period.
     *
     * @param resources the app's resources.
     * @param quantity the period number of time day week.
     *
     * @param oneLine boolean tells if it should be shown in one line or two lines.
     * 
     * @return the String adapted to the resource and the period number.
     */
    String getString(Resources resources, int quantity, boolean oneLine);

    /**
     * Variant without the one-line flag; which layout it picks is left to each implementation.
     */
    String getString(Resources resources, int quantity);

    /**
     * Resource id of the plural string backing this unit.
     */
    int getResourceId();

}

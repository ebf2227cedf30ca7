/*
 * Holds one row of the summary, a period unit and an amount, and is serializable so it can travel
 * in a bundle.
 */
package com.priverio.ui.reminder;

import java.io.Serializable;

public class ReminderSummaryRow implements Serializable {

    public ReminderSummaryRow(PeriodUnitPlural periodUnitPlural, int amount) {
        mPeriodUnitPlural = periodUnitPlural;
        mAmount = amount;
    }

    public PeriodUnitPlural mPeriodUnitPlural;
    public int mAmount;

}

/*
 * Carries everything the summary fragment shows: four period or reminder rows and two calculated
 * date strings. It is serializable so newInstance can put it in the fragment arguments, and every
 * row field must be serializable for that to work.
 */
package com.priverio.ui.reminder;

import java.io.Serializable;

public class ReminderSummaryViewModel implements Serializable {

    /**
     * Any row may be null; setupRow then shows the "none set" text.
     */
    public ReminderSummaryRow mReturnExchange;
    public ReminderSummaryRow mReturnExchangeReminder;
    public ReminderSummaryRow mWarrantyPeriod;
    public ReminderSummaryRow mWarrantyReminder;
    /**
     * Read as ISO local dates with an optional time; null means the row is never marked expired.
     */
    public String mReturnExchangeCalculatedDate;
    public String mWarrantyCalculatedDate;

    public ReminderSummaryViewModel(ReminderSummaryRow returnExchange,
                                    ReminderSummaryRow returnExchangeReminder,
                                    ReminderSummaryRow warrantyPeriod,
                                    ReminderSummaryRow warrantyReminder,
                                    String calculatedReturnExchangeDate,
                                    String calculatedWarrantyDate) {
        mReturnExchange = returnExchange;
        mReturnExchangeReminder = returnExchangeReminder;
        mWarrantyPeriod = warrantyPeriod;
        mWarrantyReminder = warrantyReminder;
        mReturnExchangeCalculatedDate = calculatedReturnExchangeDate;
        mWarrantyCalculatedDate = calculatedWarrantyDate;
    }
}

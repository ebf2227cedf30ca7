/*
 * Reports a date change with scroll state, selected Calendar and day-or-month value.
 */
package app.ui.picker;

import java.util.Calendar;

public interface CalendarSelectionCallback {

    void onDateChanged(int scrollState, Calendar selectedDate, int dayOrMonth);
}

package app.ui.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Simple POJO for representing a day in a monthly calendar.
 */
public class CalendarDay {
    /**
     * The day type, used by the calendar adapter for styling.
     */
    public int type;

    /**
     * The day of month.
     */
    public int dayOfMonth = 1;

    /** The month of year. */
    public int month;

    /**
     * The year.
     */
    public int year;

    /**
     * Whether this day is today.
     */
    public boolean today;

    /** The calendar, the date with year, month and day. */
    public Calendar calendar;

    /**
     * Simple constructor for CalendarDay. With the day, month, year and date type.
     *
     * @param day
     *            day of month
     * @param month
     *            month
     * @param year
     *            year
     * @param dateType
     *            day type
     */
    public CalendarDay(int day, int month, int year, int dateType) {
        // Month is zero-based, as GregorianCalendar expects; 0 is January.
        this.dayOfMonth = day;
        this.type = dateType;
        this.month = month;
        this.year = year;
        // Out-of-range values roll over under the default lenient calendar, for example day 32 of
        // month 0 becomes 1 February.
        calendar = new GregorianCalendar(year, month, day);
    }

    /**
     * Get Calendar for this CalendarDay instance
     *
     * @return calendar
     */
    public Calendar getCalendar() {
        // Rebuilds the calendar only when it is null; later edits to the fields do not refresh an
        // existing one.
        if (calendar == null) {
            calendar = new GregorianCalendar(year, month, dayOfMonth);
        }
        return calendar;
    }

    /**
     * Get Date for this CalendarDay instance
     *
     * @return Get Date for this CalendarDay instance
     */
    public Date getDate() {
        if (calendar == null) {
            calendar = new GregorianCalendar(year, month, dayOfMonth);
        }
        return calendar.getTime();
    }

    /**
     * For convenience, can also pass a Date object to the CalendarDay
     * constructor
     *
     * @param date
     *            The date
     */
    public CalendarDay(Date date) {
        // Uses the default time zone, so the fields follow the local date.
        calendar = new GregorianCalendar();
        calendar.setTime(date);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Date-built days always get type 3, which takes no special styling in CalendarAdapter.
        type = 3;
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
    }
}

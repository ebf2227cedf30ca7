package com.priverio.core.helper

import android.content.Context
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date values and formatting used across the receipts module. */
object SBDateHelper {
    /**
     * Used with Locale.US so the digits stay ASCII whatever the device locale.
     */
    private const val TODAY_FORMAT = "yyyy-MM-dd"

    /** Today's date as "yyyy-MM-dd" (local time), as the server expects it in queries. */
    @JvmStatic
    fun getTodayDate(): String = SimpleDateFormat(TODAY_FORMAT, Locale.US).format(Date())

    /** Midnight (local time) of the given day; [month] is a Calendar month (0-based). */
    @JvmStatic
    fun date(year: Int, month: Int, day: Int): Date = Calendar.getInstance().apply {
        // clear() also zeroes the milliseconds, which set() leaves alone. For example, date(2020,
        // 0, 15) is 15 Jan 2020 00:00:00.000.
        clear()
        set(year, month, day, 0, 0, 0)
    }.time

    /** The last millisecond of tomorrow (local time). */
    @JvmStatic
    fun getTomorrowEOD(): Date = Calendar.getInstance().apply {
        // Adding the day first lets the calendar roll over. On 31 Dec the result is 1 Jan of the
        // next year at 23:59:59.999.
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.time

    /** Re-formats [rawDate] from [inputPattern] into [outputPattern] in the user's locale; null if it doesn't parse. */
    @JvmStatic
    fun formatDate(rawDate: String?, inputPattern: String, outputPattern: String, context: Context): String? =
        parse(rawDate, inputPattern)?.let { SimpleDateFormat(outputPattern, userLocale(context)).format(it) }

    /** Re-formats [rawDate] from [inputPattern] with [outputFormat]; null if it doesn't parse. */
    @JvmStatic
    fun formatDate(rawDate: String?, inputPattern: String, outputFormat: DateFormat): String? =
        parse(rawDate, inputPattern)?.let { outputFormat.format(it) }

    /** A section header for a week of a year, e.g. "Week 12, 2020". */
    @JvmStatic
    fun getLocalizedWeekheader(week: String?, year: String?, context: Context): String =
        String.format(userLocale(context), "%s %s, %s", WEEK_WORD, week ?: "", year ?: "")

    private const val WEEK_WORD = "Week"

    private fun parse(rawDate: String?, pattern: String): Date? {
        // Null or empty input returns null without parsing.
        if (rawDate.isNullOrEmpty()) return null
        return try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Text after a matching prefix is ignored.
            SimpleDateFormat(pattern, Locale.US).parse(rawDate)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Falls back to the default locale when the first configured locale is null.
     */
    private fun userLocale(context: Context): Locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
}

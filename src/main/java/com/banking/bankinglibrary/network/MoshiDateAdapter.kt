/*
 * Converts between JSON strings and java.util.Date for Moshi. Reading skips any non-string token
 * and returns null. A string is parsed with the shared SimpleDateFormat pattern when
 * AppUtils.languageChanged is set, and with Gson's ISO8601Utils otherwise. A parse failure also
 * yields null. Writing renders the date in UTC as year-month-day, a 'T', then hours, minutes and
 * seconds plus a zone suffix, and writes a JSON null for a null date. padInt supplies the zero
 * padding for every numeric field.
 */
package com.banking.bankinglibrary.network

import app.banking.helpers2.AppUtils
import com.google.gson.internal.bind.util.ISO8601Utils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class MoshiDateAdapter : JsonAdapter<Date>() {

    /**
     * One instance is shared by every parse, and SimpleDateFormat keeps mutable state while
     * parsing, so parsing locks on it.
     */
    val dateTimeFormat =
        SimpleDateFormat("yyyy-MM-ddHH:mm:ss.SSS", Locale.getDefault())

    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() != JsonReader.Token.STRING) {
            // Consuming the unexpected value keeps the reader positioned on the next token, so the
            // surrounding object still parses.
            reader.skipValue()
            return null
        }
        // nextString runs before either parser, so the token is consumed even when parsing then
        // throws and the catch returns null.
        return try {
            if (AppUtils.languageChanged)
                synchronized(dateTimeFormat) { dateTimeFormat.parse(reader.nextString()) }
            else
                ISO8601Utils.parse(
                    reader.nextString(),
                    ParsePosition(0)
                )
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value != null) {
            val timeZone = TimeZone.getTimeZone("UTC")
            val calendar = GregorianCalendar(timeZone, Locale.US)
            calendar.time = value

            // estimate capacity of buffer as close as we can (yeah, that's pedantic ;)
            var capacity = if (timeZone.rawOffset == 0) {
                1 // "Z"
            } else {
                6 // "+00:00"
            }
            capacity += 19 // "yyyy-MM-ddThh:mm:ss"
            val formatted = StringBuilder(capacity)

            // The year is zero-padded to four digits, so 987 becomes "0987"; a longer year is
            // written as is.
            padInt(
                formatted,
                calendar[GregorianCalendar.YEAR],
                4
            )
            formatted.append('-')
            // Calendar months are zero-based, so January (0) is written as "01".
            padInt(
                formatted,
                calendar[GregorianCalendar.MONTH] + 1,
                2
            )
            formatted.append('-')
            padInt(
                formatted,
                calendar[GregorianCalendar.DAY_OF_MONTH],
                2
            )
            formatted.append('T')
            padInt(
                formatted,
                calendar[GregorianCalendar.HOUR_OF_DAY],
                2
            )
            formatted.append(':')
            padInt(
                formatted,
                calendar[GregorianCalendar.MINUTE],
                2
            )
            formatted.append(':')
            padInt(
                formatted,
                calendar[GregorianCalendar.SECOND],
                2
            )

            // Calculate TimeZone offset.
            val offset = timeZone.getOffset(calendar.timeInMillis)
            // The offset is converted from milliseconds to whole minutes, then split into hours
            // and minutes: +19800000 ms is 330 minutes, written as "+05:30".
            if (offset != 0) {
                val hours = Math.abs((offset / (60 * 1000)) / 60)
                val minutes = Math.abs((offset / (60 * 1000)) % 60)
                formatted.append(if (offset < 0) '-' else '+')
                padInt(formatted, hours, 2)
                formatted.append(':')
                padInt(formatted, minutes, 2)
            } else {
                formatted.append('Z')
            }

            // A null date is written as a JSON null.
            writer.value(formatted.toString())
        } else {
            writer.nullValue()
        }
    }

    /**
     * Appends value to buffer, left-padded with zeros to length digits.
     */
    private fun padInt(buffer: StringBuilder, value: Int, length: Int) {
        val strValue = value.toString()
        // When the value already has at least length characters, the range is empty and no zeros
        // are added: 7 with length 2 gives "07", and 123 stays "123".
        for (i in length - strValue.length downTo 1) {
            buffer.append('0')
        }
        buffer.append(strValue)
    }
}

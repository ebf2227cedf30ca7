/*
 * Parses date strings and formats dates as medium dates. The formatting uses a pattern from the
 * app's string resources, or the system medium format when that resource is empty.
 */
package com.priverio.utils.extensions

import android.content.Context
import com.priverio.utils.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.formatAsMediumDate(
    sourceFormat: String,
    context: Context
): String {
    return try {
        // A new SimpleDateFormat in the default locale is created on each call. Both a
        // ParseException and a null result give an empty string.
        SimpleDateFormat(sourceFormat, Locale.getDefault()).parse(this)?.formatMedium(context) ?: ""
    } catch (exception: ParseException) {
        ""
    }
}

fun String.formatAsMediumDate(
    sourceFormatter: DateFormat,
    context: Context
): String {
    return try {
        sourceFormatter.parse(this)?.formatMedium(context) ?: ""
    } catch (e: ParseException) {
        ""
    }
}

fun Date.formatMedium(context: Context): String {
    // An empty resource means no pattern has been chosen, so the locale's standard medium date
    // format is used instead.
    return context.getString(R.string.sb__date_format).let {
        if (it.isEmpty()) {
            DateFormat.getDateInstance(DateFormat.MEDIUM)
        } else {
            SimpleDateFormat(it, Locale.getDefault())
        }
    }.format(this)
}

/**
 * JvmOverloads generates a Java overload that takes only format and defaults the locale to
 * Locale.CANADA.
 */
@JvmOverloads
fun String.parseToDate(
    format: String,
    locale: Locale = Locale.CANADA
): Date? = try {
    // Only ParseException is caught; an invalid pattern still throws IllegalArgumentException from
    // the constructor.
    SimpleDateFormat(format, locale).parse(this)
} catch (e: ParseException) {
    null
}

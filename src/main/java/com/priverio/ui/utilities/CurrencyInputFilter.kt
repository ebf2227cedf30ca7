package com.priverio.ui.utilities

import android.text.InputFilter
import android.text.Spanned
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

/**
 * Currency input filter for edittexts that transforms the input into a currency string.
 */
class CurrencyInputFilter : InputFilter {

    /**
     * The separators are read once from the default locale when the filter is built, so a locale
     * change later needs a new filter.
     */
    private val dec: Char
    private val group: Char
    private val currencyRegexPattern: Pattern

    init {
        dec = DecimalFormatSymbols.getInstance().decimalSeparator
        group = DecimalFormatSymbols.getInstance().groupingSeparator
        val regexDecimalPart = Pattern.quote(dec.toString())
        val regexGroupPart = Pattern.quote(group.toString())
        //Checks to see if number is an optional minus sign followed by any number of digits and groups, followed
        //by a decimal, then one or two digits. Appreciating this is a number that will be converted at another time.
        currencyRegexPattern = Pattern.compile("^-?[\\d$regexGroupPart]*($regexDecimalPart\\d{0,2})?$")
    }

    /**
     * Returns the source to keep the edit, a cleaned replacement, or an empty string to drop it.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        //Fixes the fact that some keypads always say '.' instead of the '.' or ','.
        var source = source
        // Only a single typed '.' is swapped; a pasted string keeps its dots and goes through the
        // cleanup below.
        if (dec != '.' && source != null && source.length == 1 && source[0] == '.') {
            source = dec.toString()
        }
        //Concats the source and destination to try to find a currency match.
        val updatedText = StringBuilder().append(
            dest?.subSequence(
                0,
                dstart
            )
        ).append(source).append(dest?.subSequence(dend, dest.length)).toString()

        // The match is tested on the whole text as it would read after the edit, not on the
        // inserted part alone.
        if (currencyRegexPattern.matcher(updatedText).matches()) {
            return source.toString()
        } else if ((dest == null || dest.length == 0) && end - start > 1) {
            //Extract relevant numerical values when pasting string into edit text which is currently empty
            val digitsOnly = StringBuilder()
            // The cleanup runs only when pasting more than one character into an empty field; it
            // keeps digits and the decimal separator, dropping signs and group separators.
            for (i in 0 until updatedText.length) {
                val c = updatedText[i]
                if (Character.isDigit(c) || c == dec) {
                    digitsOnly.append(c)
                }
            }
            val sanitizedNum = digitsOnly.toString()
            var numDecPoints = 0
            for (i in 0 until sanitizedNum.length) {
                if (sanitizedNum[i] == dec) {
                    numDecPoints++
                }
            }
            //If there is more than one decimal point then this number is definitely invalid
            if (numDecPoints > 1) {
                return ""
            }

            if (currencyRegexPattern.matcher(sanitizedNum).matches()) {
                return sanitizedNum
            }

            val decIx = sanitizedNum.indexOf(dec, startIndex = 0)
            // Keeps the separator plus two digits: "12.3456" has its separator at index 2, so it
            // is cut at index 5 to give "12.34".
            val newEnd = decIx + 3
            if (sanitizedNum.contains(dec) && newEnd < sanitizedNum.length) {
                val trunc = sanitizedNum.substring(0, newEnd)
                if (currencyRegexPattern.matcher(trunc).matches()) {
                    return trunc
                }
            }
        }

        return ""
    }
}

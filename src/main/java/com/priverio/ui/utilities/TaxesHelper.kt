/*
 * Classifies lowercase country codes for tax handling and picks a default tax label string for a
 * country.
 */
package com.priverio.ui.utilities

import android.content.Context
import com.priverio.ui.R

object TaxesHelper {
    private const val CODE_UK = "uk"
    private const val CODE_IE = "ie"
    private const val CODE_ES = "es"
    private val europeanCodes = arrayOf(CODE_UK, CODE_IE, CODE_ES)

    fun checkIfEuropeanCountryForTaxPurposes(countryCode: String?): Boolean {
        countryCode?.let {
            if (it.isNotEmpty()) {
                // Matching is exact and case-sensitive, so "UK" returns false.
                return europeanCodes.indexOf(it) != -1
            }
        }
        return false
    }

    fun checkIfNorthAmericanCountryForTaxPurposes(countryCode: String?): Boolean {
        // Unlike the European check, null, empty and unknown codes count as North American, so
        // null or "fr" gives true.
        return europeanCodes.indexOf(countryCode) == -1
    }

    fun getDefaultTaxLabelBasedOnCountry(context: Context, countryCode: String?): String {
        when (countryCode) {
            CODE_UK -> {
                return context.getString(R.string.sb__uk_tax)
            }
            CODE_ES -> {
                return context.getString(R.string.sb__es_tax)
            }
            else -> {
                return context.getString(R.string.sb__tax)
            }
        }
    }
}

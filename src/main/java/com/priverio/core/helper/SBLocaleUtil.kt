/*
 * Converts server locale codes shaped like "en-US" to Java Locale objects, reads the device's
 * primary locale, and checks a locale against a supported list.
 */
package com.priverio.core.helper

import android.content.res.Resources

import com.priverio.rest.model.SBLocale

import java.util.Locale

object SBLocaleUtil {

    fun getLocaleFromSBLocale(sbLocale: SBLocale?): Locale? {
        return sbLocale?.run {
            val locale = code.split("-")
            Locale(locale[0], locale[1])
        }
    }

    fun getUserLocale(resources: Resources): Locale {
        return resources.configuration.locales[0]
    }

    fun isLocaleClientSupported(inputLocale: Locale, clientSupportedLocales: List<SBLocale>?): Boolean {
        if (clientSupportedLocales.isNullOrEmpty()) return false

        // Locale("en", "US") becomes "en-US", which must equal a supported code exactly.
        val localeToCheck = "${inputLocale.language}-${inputLocale.country}"

        return clientSupportedLocales.any { it.code == localeToCheck }
    }
}

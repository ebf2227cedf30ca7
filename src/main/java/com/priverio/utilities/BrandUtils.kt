/*
 * Reads brand colors from the current theme and returns them as "#RRGGBB" strings. Each BrandColor
 * value maps to one theme attribute, which is resolved with references followed. The resolved
 * integer is then formatted without its alpha byte. A color the theme does not define yields null,
 * and font lookups always yield null.
 */
package com.priverio.utilities

import android.content.res.Resources
import android.util.TypedValue

import com.priverio.theme.R

import java.util.IllegalFormatException

object BrandUtils {
    private const val HEX_FORMAT = "#%06X"
    /**
     * Keeps the low 24 bits, dropping the alpha byte.
     */
    private const val HEX_MASK = 0xFFFFFF

    enum class BrandColor{
        BrandForeground,
        BrandBackground,
        PrimaryActionForeground,
        PrimaryActionBackground,
        SecondaryActionForeground,
        SecondaryActionBackground
    }
    fun hexColor(theme: Resources.Theme, brandColor: BrandColor): String? =
        try {
            val colorResource = TypedValue()
            // resolveAttribute returns false when the theme lacks the attribute, which leads to
            // null.
            if (when (brandColor) {
                    BrandColor.BrandForeground -> theme.resolveAttribute(
                        R.attr.sb__brandPrimaryForeground,
                        colorResource,
                        true
                    )
                    BrandColor.BrandBackground -> theme.resolveAttribute(
                        R.attr.sb__brandPrimaryBackground,
                        colorResource,
                        true
                    )
                    BrandColor.PrimaryActionForeground -> theme.resolveAttribute(
                        R.attr.sb__brandPrimaryForeground2,
                        colorResource,
                        true
                    )
                    BrandColor.PrimaryActionBackground -> theme.resolveAttribute(
                        R.attr.sb__brandPrimaryBackground2,
                        colorResource,
                        true
                    )
                    BrandColor.SecondaryActionForeground -> theme.resolveAttribute(
                        R.attr.sb__brandSecondaryForeground,
                        colorResource,
                        true
                    )
                    BrandColor.SecondaryActionBackground -> theme.resolveAttribute(
                        R.attr.sb__brandSecondaryBackground,
                        colorResource,
                        true
                    )
                }
            ) {
                // Example: data 0xFF00A0FF masks to 0x00A0FF and formats, zero-padded to six
                // uppercase hex digits, as "#00A0FF".
                HEX_FORMAT.format(colorResource.data and HEX_MASK)
            }
            else null
        } catch (e: IllegalFormatException) { // NOSONAR
            null
        }

    enum class BrandFont{
        Regular
    }
    /**
     * Always returns null and ignores both parameters.
     */
    @SuppressWarnings("unused")
    @Suppress("unused_parameter")
    fun font(theme: Resources.Theme, brandFont: BrandFont): String? = null

}

/*
 * Backs a nullable Int property with a preferences store: an absent key reads as the default, and
 * non-null values are stored as ints.
 */
package com.priverio.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.utils.extensions.toUnit

class ProvidedSharedPreferenceNullableIntDelegate(
    providedSharedPreferences: () -> SharedPreferences?,
    sharedPreferenceKey: String,
    defaultValue: Int? = null,
) : ProvidedSharedPreferenceDelegate<Int?>(
    providedSharedPreferences,
    sharedPreferenceKey,
    defaultValue,
) {
    override fun SharedPreferences.getValue(
        default: Int?,
    ) = when {
        // The key is checked first because getInt needs a non-null fallback, so its 0 is never
        // returned for a missing key; that case yields default, for example null.
        contains(sharedPreferenceKey) ->
            getInt(sharedPreferenceKey, 0)
        else -> default
    }

    /**
     * Writing null removes the key, so the next read returns the default.
     */
    override fun SharedPreferences.Editor.setValue(value: Int?) = when {
        value != null -> putInt(sharedPreferenceKey, value).toUnit()
        else -> remove(sharedPreferenceKey).toUnit()
    }
}

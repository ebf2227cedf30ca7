/*
 * Backs a nullable String property with a preferences store, where a missing key and a stored null
 * both read back as the default.
 */
package com.priverio.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.utils.extensions.toUnit

class ProvidedSharedPreferenceNullableStringDelegate(
    providedSharedPreferences: () -> SharedPreferences?,
    sharedPreferenceKey: String,
    defaultValue: String? = null,
) : ProvidedSharedPreferenceDelegate<String?>(
    providedSharedPreferences,
    sharedPreferenceKey,
    defaultValue,
) {
    override fun SharedPreferences.getValue(
        default: String?,
    ) = getString(sharedPreferenceKey, default)

    /**
     * In the Android editor, putting a null string is the same as removing the key, so the next
     * read yields the default.
     */
    override fun SharedPreferences.Editor.setValue(value: String?) =
        putString(sharedPreferenceKey, value).toUnit()
}

/*
 * Backs a non-null String property with a preferences store, keeping the property type non-null
 * even though the platform getter is nullable.
 */
package com.priverio.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.utils.extensions.toUnit

class ProvidedSharedPreferenceStringDelegate(
    providedSharedPreferences: () -> SharedPreferences?,
    sharedPreferenceKey: String,
    defaultValue: String = "",
) : ProvidedSharedPreferenceDelegate<String>(
    providedSharedPreferences,
    sharedPreferenceKey,
    defaultValue,
) {
    /**
     * getString is declared nullable, so the elvis falls back to default to satisfy the non-null
     * return type.
     */
    override fun SharedPreferences.getValue(
        default: String,
    ) = getString(sharedPreferenceKey, default) ?: default

    override fun SharedPreferences.Editor.setValue(value: String) =
        putString(sharedPreferenceKey, value).toUnit()
}

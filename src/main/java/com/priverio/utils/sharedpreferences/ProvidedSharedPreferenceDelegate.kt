/*
 * Lets the shared delegate logic read and write through a store obtained from a caller-given
 * function, and reports no context.
 */
package com.priverio.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

abstract class ProvidedSharedPreferenceDelegate<T>(
    private val providedSharedPreferences: () -> SharedPreferences?,
    sharedPreferenceKey: String,
    defaultValue: T,
) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue) {
    /**
     * The function is invoked on every read and write, so a store that becomes available later is
     * picked up.
     */
    override val sharedPreferences: SharedPreferences? get() = providedSharedPreferences()
    override val context: Context? get() = null
}

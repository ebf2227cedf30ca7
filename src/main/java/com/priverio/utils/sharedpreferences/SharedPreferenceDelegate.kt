/*
 * Implements Kotlin property delegation over a preferences store: reads and writes go to subclass
 * hooks, and the store comes from the provider properties.
 */
package com.priverio.utils.sharedpreferences

import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class SharedPreferenceDelegate<T>(
    val sharedPreferenceKey: String,
    private val defaultValue: T,
) : SharedPreferenceProvider {

    /**
     * Falls back to defaultValue when no store is available and also when the subclass read
     * returns null.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        sharedPreferences?.getValue(defaultValue) ?: defaultValue

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Nothing is written while the store is null; otherwise the subclass stages its change
        // before apply commits it asynchronously.
        sharedPreferences?.edit()?.let { editor ->
            editor.setValue(value)
            editor.apply()
        }
    }

    abstract fun SharedPreferences.getValue(default: T): T?
    abstract fun SharedPreferences.Editor.setValue(value: T)
}

/*
 * Declares generic factory entry points for context-based and provided-store delegates, taking T
 * as reified so its nullability can be checked with isNullable.
 */
package com.priverio.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.priverio.utils.toplevelfunctions.isNullable

inline fun <reified T : Any?> defaultSharedPreferenceDelegate(
    context: Context,
    sharedPreferenceKey: String,
    defaultValue: T,
): DefaultSharedPreferenceDelegate<T> = TODO(isNullable<T>().toString())

/**
 * The store is passed as a function, matching the constructor of ProvidedSharedPreferenceDelegate.
 */
inline fun <reified T : Any?> providedSharedPreferenceDelegate(
    providedSharedPreferences: () -> SharedPreferences?,
    sharedPreferenceKey: String,
    defaultValue: T,
): ProvidedSharedPreferenceDelegate<T> = TODO(isNullable<T>().toString())

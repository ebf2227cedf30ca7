package com.priverio.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

/**
 * Reads and writes the app's default preferences through the given context, held weakly; once the
 * context is gone, reads return the default and writes are dropped.
 */
abstract class DefaultSharedPreferenceDelegate<T>(
    context: Context,
    sharedPreferenceKey: String,
    defaultValue: T,
) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue) {
    /**
     * Weak hold, so this delegate does not keep an activity or other context from being collected.
     */
    override val context: Context? by WeakReferenceDelegate(context)
    /**
     * Looked up on every access; it turns null as soon as the context has been collected.
     */
    override val sharedPreferences: SharedPreferences?
        get() = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
}

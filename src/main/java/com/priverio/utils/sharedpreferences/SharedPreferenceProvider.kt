/*
 * The contract a delegate reads from: an optional context and an optional preferences store.
 */
package com.priverio.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

interface SharedPreferenceProvider {
    val context: Context?
    val sharedPreferences: SharedPreferences?
}

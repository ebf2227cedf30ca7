/*
 * Adds Activity helpers for checking runtime permissions and for marking the window as secure, so
 * it is excluded from screenshots and non-secure displays.
 */
package com.priverio.utils.extensions

import android.app.Activity
import android.content.pm.PackageManager
import android.view.WindowManager
import androidx.core.content.ContextCompat

fun Activity.hasPermission(permissionString: String): Boolean {
    return ContextCompat.checkSelfPermission(
        baseContext,
        permissionString
    ) == PackageManager.PERMISSION_GRANTED
}

fun Activity.hasPermissions(vararg permissionStrings: String): Boolean {
    // Every permission is checked, since map runs before all; an empty argument list gives true.
    return permissionStrings.map {
        hasPermission(it)
    }.all { it }
}

fun Activity.setSecureFlags() {
    // Passing FLAG_SECURE as both value and mask sets only that bit and leaves the other window
    // flags untouched.
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

/*
 * Static helper, callable from Java, that sets a Window's status bar color.
 */
package com.priverio.ui.utilities

import android.view.Window

class StatusBarUtil {
    companion object {
        @JvmStatic
        fun setStatusBarColor(window: Window, statusBarColor: Int) {
            window.statusBarColor = statusBarColor
        }
    }
}

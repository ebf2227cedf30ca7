package com.priverio.capturestandalone.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.priverio.capturestandalone.R

/**
 * Builds and returns an [android.widget.Toast]
 */
fun createToast(context: Context, stringId: Int): Toast =
        Toast.makeText(context, stringId, Toast.LENGTH_LONG)

/**
 * Builds and returns a [Toast] that will be displayed near the top of the screen
 */
fun createTopOfScreenToast(context: Context, stringId: Int): Toast =
        createToast(context, stringId).apply {
            // The vertical offset comes from a dimension resource, so it scales with screen
            // density.
            setGravity(Gravity.TOP, 0, context.resources.getDimensionPixelSize(R.dimen.sb__capture_toast_y_offset))
        }

/**
 * Builds and returns a [Toast]
 */
fun createToast(context: Context, message: CharSequence): Toast =
        Toast.makeText(context, message, Toast.LENGTH_LONG)

/**
 * Builds and returns a [Toast] that will be displayed near the top of the screen
 */
fun createTopOfScreenToast(context: Context, message: CharSequence): Toast =
        createToast(context, message).apply {
            // The same top gravity and resource offset are used as in the string-resource
            // overload.
            setGravity(Gravity.TOP, 0, context.resources.getDimensionPixelSize(R.dimen.sb__capture_toast_y_offset))
        }

/*
 * Uses the default locale, so 3.14159.format(2) gives "3.14" or "3,14".
 */
package com.priverio.utils.extensions

fun Float.format(digits: Int) = String.format("%.${digits}f", this)
fun Double.format(digits: Int) = String.format("%.${digits}f", this)

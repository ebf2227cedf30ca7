/*
 * Scales each axis and truncates toward zero, so Point(3, 5) * 1.5f gives Point(4, 7).
 */
package com.priverio.utils.extensions

import android.graphics.Point

operator fun Point.times(multiplier: Float) = Point((x * multiplier).toInt(), (y * multiplier).toInt())

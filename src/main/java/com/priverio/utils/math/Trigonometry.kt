/*
 * Float helpers for cotangent, cosecant and degree-radian conversion, with angles in radians.
 */
package com.priverio.utils.math

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

fun cot(x: Float): Float {
    // Where sin(x) is zero, e.g. x = 0, this gives 1/0 = Infinity.
    return cos(x) / sin(x)
}

fun csc(x: Float): Float {
    return (1 / sin(x))
}

fun Float.radToDegrees(): Float = (this * (180 / PI)).toFloat()

fun Float.degreesToRad(): Float = (this * (PI / 180)).toFloat()

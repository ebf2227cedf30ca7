/*
 * Gives a rectangle's width and height as a point. The integer form truncates, so a rect 10.9 wide
 * gives x = 10.
 */
package com.priverio.utils.extensions

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

val RectF.pointFSize: PointF
    get() {
        return PointF(width(), height())
    }

val RectF.pointSize: Point
    get() {
        return Point(width().toInt(), height().toInt())
    }

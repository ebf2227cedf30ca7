/*
 * Vector arithmetic operators for PointF. The plain operators return new points, while plusAssign
 * and minusAssign change the receiver in place, so every other holder of that same object sees the
 * change.
 */
package com.priverio.utils.extensions

import android.graphics.PointF

operator fun PointF.plus(b: PointF) = PointF(x + b.x, y + b.y)
operator fun PointF.plusAssign(b: PointF) = set(x + b.x, y + b.y)

operator fun PointF.minus(b: PointF) = PointF(x - b.x, y - b.y)
operator fun PointF.minusAssign(b: PointF) = set(x - b.x, y - b.y)

operator fun PointF.unaryMinus() = PointF(-x, -y)

operator fun PointF.times(x: Float) = PointF(this.x * x, this.y * x)

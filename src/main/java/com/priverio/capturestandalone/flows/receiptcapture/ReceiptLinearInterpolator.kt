/*
 * Linearly interpolates a float between start and end by fraction, e.g. 0.25 from 100 to 300 gives
 * 150.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import kotlin.jvm.functions.Function3

internal object ReceiptLinearInterpolator : Function3<Float, Float, Float, Float> {
    override fun invoke(fraction: Float, startValue: Float, endValue: Float): Float {
        return (endValue - startValue) * fraction + startValue
    }
}

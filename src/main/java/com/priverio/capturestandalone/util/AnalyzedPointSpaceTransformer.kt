package com.priverio.capturestandalone.util

import android.graphics.PointF
import android.util.Size
import kotlin.math.max

/**
 * Maps points found in an analysed frame to the preview output. The analysed frame covers the same
 * field of view as the camera frame, so it is first scaled to the camera size; the camera frame is
 * then shown scaled to fill the output and centred, the overflow cropped on one axis.
 */
class AnalyzedPointSpaceTransformer(
    private val analyzerSize: Size,
    private val outputSize: Size,
    private val cameraSize: Size
) {
    private val analyzerToCameraX = cameraSize.width / analyzerSize.width.toFloat()
    private val analyzerToCameraY = cameraSize.height / analyzerSize.height.toFloat()
    /**
     * Fill, not fit: the larger factor makes the camera frame cover the whole output, so one axis
     * overflows. Example: camera 640x480 into output 1080x1080 gives max(1.6875, 2.25) = 2.25.
     */
    private val cameraToOutputScale = max(
        outputSize.width / cameraSize.width.toFloat(),
        outputSize.height / cameraSize.height.toFloat()
    )
    /**
     * Negative on the overflowing axis, where half the overflow is cropped on each side. In the
     * example above, (1080 - 640 * 2.25) / 2 = -180.
     */
    private val offsetX = (outputSize.width - cameraSize.width * cameraToOutputScale) / 2f
    private val offsetY = (outputSize.height - cameraSize.height * cameraToOutputScale) / 2f

    /** True while the three sizes are the ones this transformer was built for. */
    fun isStillValid(analyzerSize: Size, outputSize: Size, cameraSize: Size): Boolean =
        this.analyzerSize == analyzerSize && this.outputSize == outputSize && this.cameraSize == cameraSize

    /**
     * Returns new points and leaves the given ones unchanged. No points gives an empty array.
     */
    fun transformPoints(vararg points: PointF): Array<PointF> = Array(points.size) {
        PointF(
            points[it].x * analyzerToCameraX * cameraToOutputScale + offsetX,
            points[it].y * analyzerToCameraY * cameraToOutputScale + offsetY
        )
    }
}

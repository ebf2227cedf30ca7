package com.priverio.capturestandalone.flows.receiptcapture

import android.graphics.PointF
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.utils.extensions.dimensionsF
import com.priverio.utils.extensions.imageExtensions
import java.io.File
import kotlin.math.max

internal class BottomAlignImageRunnable(
    private val imageFile: File,
    private val view: SubsamplingScaleImageView
) : Runnable {
    override fun run() {
        val imageSize = imageFile.imageExtensions.dimensionsF
        val viewSize = PointF(view.width.toFloat(), view.height.toFloat())

        // Zoom to cover our view size.
        val scale = max(viewSize.x / imageSize.x, viewSize.y / imageSize.y)
        // Half the view height in image pixels; e.g. view 1000 high at scale 2 gives 250, so a
        // centre 250 above the image bottom puts that edge at the view's bottom.
        val visibleImageHeight = viewSize.y / 2 / scale

        // Center horizontally and align the bottom of our view with the bottom edge of the image.
        val center = PointF(imageSize.x / 2, imageSize.y - visibleImageHeight)

        // Needs the view laid out, since zero width or height gives a scale of zero.
        view.setScaleAndCenter(scale, center)
    }
}

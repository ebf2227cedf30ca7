/*
 * Takes a pair of crop corners and image size, and builds the fragment's transformer once the
 * overlay has been laid out. It then places the corners on the overlay in overlay coordinates, or
 * falls back to the overlay's default boundaries.
 */
package com.priverio.capturestandalone.flows.crop

import android.graphics.PointF
import android.util.Size
import androidx.lifecycle.Observer
import com.priverio.capturestandalone.models.Quadrilateral

class CropCornersObserver<T>(private val fragment: ReceiptCroppingFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The value must be a Pair whose first element is a nullable Quadrilateral in image space
        // and whose second is the original image Size; any other shape fails the casts below.
        t?.let { changedData ->
            val cornerBoundaries : Quadrilateral? = (changedData as Pair<*, *>).first as Quadrilateral?
            val originalReceiptSize : Size = changedData.second as Size

            val cropOverlay = fragment.binding.cropOverlay

            cropOverlay.post {
                // Runs after layout, so the overlay's size is known here.

                fragment.transformer = ReceiptCroppingFragment.CropTwoWayPointSpaceTransformer(originalReceiptSize, Size(cropOverlay.width, cropOverlay.height))

                // The transformer is rebuilt on every change, so a new overlay size after
                // recreation gets its own scale and offsets.
                fragment.transformer?.let { transformer ->
                    cropOverlay.inset = PointF(transformer.offsetX, transformer.offsetY)

                    cornerBoundaries?.let {
                        val transformedCropBoundaries = Quadrilateral(*transformer.transformInitialToTarget(*it.asPointArray))
                        cropOverlay.updateCropBoundaries(transformedCropBoundaries)
                    } ?: run {
                        // A null first element means no corners are known yet, so the overlay
                        // chooses its own.
                        cropOverlay.useDefaultCropBoundaries()
                    }
                }
            }
        }
    }
}

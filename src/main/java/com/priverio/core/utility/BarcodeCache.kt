package com.priverio.core.utility

import android.graphics.Bitmap
import com.priverio.rest.model.BarcodeModel

/** Renders barcodes once and keeps the bitmaps. */
interface BarcodeCache {
    /** Renders the barcode at the given scale if not cached yet; false when it cannot be drawn. */
    fun renderAndSave(barcode: BarcodeModel, scale: Int): Boolean

    fun getBitmap(barcode: BarcodeModel, scale: Int): Bitmap?

    /** True when the barcode is already rendered and kept at the given scale. */
    fun contains(barcode: BarcodeModel, scale: Int): Boolean
}

/*
 * Decodes the stored JPEG bytes with whatever BitmapFactory options each call passes, returning
 * null when decoding fails.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal class RawBitmapDecoder(private val jpgByteArray: ByteArray): (BitmapFactory.Options) -> Bitmap? {
    override fun invoke(options: BitmapFactory.Options) =
        BitmapFactory.decodeByteArray(jpgByteArray, 0, jpgByteArray.size, options)
}

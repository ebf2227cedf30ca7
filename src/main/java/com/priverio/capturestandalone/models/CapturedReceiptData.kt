/*
 * Adds EXIF, corner, long-receipt and blur state to a capture record. Compression and EXIF
 * attachment both act on `receiptFile`, the cropped image if present or else the raw one.
 * `initializeStorage` clears the session folder before files are written, and `toBare` keeps only
 * the file references.
 */
package com.priverio.capturestandalone.models

import com.priverio.utils.exif.EmptyExifProvider
import com.priverio.utils.exif.ExifProvider
import com.priverio.utils.imagemanipulation.ImageFileSizeRestrictor

import java.io.File

class CapturedReceiptData internal constructor(
    rawReceiptFile: File,
    croppedReceiptFile: File,
    containingFolder: File,
    internal var exifProvider: ExifProvider = EmptyExifProvider(),
    internal var receiptCorners: Quadrilateral? = null,
    internal var isLongReceiptPart: Boolean = false
) : BareCapturedReceiptData(rawReceiptFile, croppedReceiptFile, containingFolder) {

    internal var isBlurred = false

    /**
     * Compresses the receipt image and replaces the original file with the compressed one.
     */
    internal fun applyCompression() {
        // Resolves cropped first, then raw, and throws if neither file exists.
        val originalFile = receiptFile
        val compressedFile = ImageFileSizeRestrictor.restrictSize(originalFile)
        // A null result leaves the original file untouched.
        if (compressedFile != null) {
            originalFile.delete()
            // The compressed file takes the original's path, so `receiptFile` still resolves to
            // it.
            compressedFile.renameTo(originalFile)
        }
    }

    internal fun attachExifData() =
        exifProvider.attachExifData(receiptFile)

    override fun cleanup() {
        super.cleanup()
        isBlurred = false
    }

    /**
     * Wipes any earlier contents of the folder, so it must run before images are saved there.
     */
    internal fun initializeStorage() {
        if (containingFolder.exists()) {
            containingFolder.deleteRecursively()
        }

        containingFolder.mkdirs()
    }

    /**
     * Keeps only the three files; EXIF provider, corners and flags are dropped.
     */
    internal fun toBare(): BareCapturedReceiptData =
        BareCapturedReceiptData(rawReceiptFile, croppedReceiptFile, containingFolder)
}

package com.priverio.capturestandalone.models

import java.io.File
import java.io.Serializable

/**
 * This data type represents a captured receipt image persisted on device, made up of the
 * raw capture, an optional cropped version of it and the folder holding both.
 *
 * @param rawReceiptFile - must exist
 * @param croppedReceiptFile - may not exist
 * @param containingFolder - data folder for this capture session.
 */
open class BareCapturedReceiptData internal constructor(
    internal var rawReceiptFile: File,
    internal var croppedReceiptFile: File,
    internal var containingFolder: File
) : Serializable {

    /**
     * Set only by cleanup(), so callers can tell that the files and folder are gone and
     * receiptFile would throw.
     */
    internal var hasBeenCleanedUp = false
        private set

    /**
     * Returns the cropped image if it exists; the non-cropped image otherwise.
     * Throws an [IllegalStateException] if neither exists.
     */
    val receiptFile: File
        get() = when {
            // The cropped file wins whenever it exists, so after partialCleanup() this still
            // resolves to the cropped image.
            croppedReceiptFile.exists() -> croppedReceiptFile
            rawReceiptFile.exists() -> rawReceiptFile
            else -> throw IllegalStateException("Receipt image files don't exist!")
        }

    /**
     * Deletes both image files and the containing folder of this capture.
     */
    open fun cleanup() {
        // Return values of delete() are ignored, so the flag below is set even when a file could
        // not be removed.
        rawReceiptFile.delete()
        croppedReceiptFile.delete()
        // Deleting the folder recursively also removes any other files the capture session wrote
        // into it.
        containingFolder.deleteRecursively()

        hasBeenCleanedUp = true
    }

    /**
     * Use this method to delete the uncropped image while persisting the cropped image.
     * The uncropped image is only deleted if the cropped image exists. All other state
     * of this object will be left alone. Concrete, this method _will_ be effective:
     *
     *      receiptData.partialCleanup()
     *      receiptData.receiptFile == croppedReceiptFile
     *
     * ... and this method will _not_ be effective:
     *
     *      receiptData.partialCleanup()
     *      receiptData.croppedReceiptFile.delete() // cropped file no longer exists
     */
    fun partialCleanup() {
        // Without this check the raw image could be deleted while no cropped image exists, leaving
        // receiptFile to throw.
        if (croppedReceiptFile.exists()) {
            rawReceiptFile.delete()
        }
    }
}

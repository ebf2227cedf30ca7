/*
 * Defines the contract for writing EXIF metadata into an image file that already exists.
 */
package com.priverio.utils.exif

import java.io.File

interface ExifProvider {
    fun attachExifData(imageFile: File)
}

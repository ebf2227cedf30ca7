/*
 * Implements ExifProvider as a no-op that leaves the image file unchanged.
 */
package com.priverio.utils.exif

import java.io.File

class EmptyExifProvider : ExifProvider {
    override fun attachExifData(imageFile: File) {
        // Do nothing
    }
}

package com.priverio.utils.extensions

import androidx.exifinterface.media.ExifInterface
import java.io.IOException

// Applies the attribute changes in block and then writes them back to the image.
@Throws(IOException::class)
fun ExifInterface.updateAttributes(block: ExifInterface.() -> Unit) {
    block()
    // Reached only if block completes; an exception in block leaves the file unwritten.
    saveAttributes()
}

/*
 * Helps with files on disk by building nested child paths and reading an image's pixel size
 * without decoding its pixels. dimensions reads only the bounds through BitmapFactory, then asks
 * isSideways whether the EXIF orientation is a 90 or 270 degree rotation. If so it swaps width and
 * height, so the size matches how the image is shown. dimensionsF turns that result into floats.
 */
package com.priverio.utils.extensions

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Each level is added as a child of the last, so fromNested("a", "b") on /x gives /x/a/b. With no
 * levels it returns this same file.
 */
fun File.fromNested(vararg levels: String): File {
    var file = this

    for (level in levels) {
        file = File(file, level)
    }

    return file
}

val File.dimensions: Point
    get() {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(this.absolutePath, bounds)
        
        // For example, a stored 4000x3000 image tagged ROTATE_90 gives Point(3000, 4000).
        return if (isSideways()) {
            Point(bounds.outHeight, bounds.outWidth)
        } else {
            Point(bounds.outWidth, bounds.outHeight)
        }
    }

val File.dimensionsF: PointF
    get() = dimensions.let { PointF(it.x.toFloat(), it.y.toFloat()) }

fun File.isSideways(): Boolean {
    ExifInterface(this).apply {
        return this.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        ).let { orientation -> orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 }
    }
}

val File.imageExtensions: File
    get() {
        return this
    }

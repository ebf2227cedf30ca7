/*
 * Copies a fixed set of EXIF tags from one image to another through a shared map. Either
 * extractExifData overload reads the source's values into the map, and a later attachExifData
 * writes them onto the target and saves it. Only tags the source has get into the map.
 */
package com.priverio.utils.exif

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

/**
 * Reads the EXIF attributes of a source image and writes them onto another image file, e.g. after
 * the source was re-encoded. Attributes that the source lacks are left alone on the target.
 */
class CopyExifProvider : ExifProvider {

    /**
     * Holds the values of the last source read, keyed by tag; it is empty after a failed read.
     */
    private val attributes = mutableMapOf<String, String>()

    fun extractExifData(imageFile: File) {
        try {
            readAttributes(ExifInterface(imageFile))
        } catch (e: IOException) {
            // A source that can't be read leaves nothing to copy, so a later attach does nothing.
            attributes.clear()
        }
    }

    fun extractExifData(context: Context, uri: Uri) {
        try {
            context.contentResolver.openInputStream(uri)?.use { readAttributes(ExifInterface(it)) }
        } catch (e: IOException) {
            attributes.clear()
        }
    }

    private fun readAttributes(exif: ExifInterface) {
        // Clearing first keeps an earlier source's values from reaching the next target.
        attributes.clear()
        COPIED_TAGS.forEach { tag -> exif.getAttribute(tag)?.let { attributes[tag] = it } }
    }

    override fun attachExifData(imageFile: File) {
        // With nothing to copy, the target file is neither opened nor rewritten.
        if (attributes.isEmpty()) return
        try {
            val exif = ExifInterface(imageFile)
            attributes.forEach { (tag, value) -> exif.setAttribute(tag, value) }
            // saveAttributes writes the changed attributes back into the image file.
            exif.saveAttributes()
        } catch (e: IOException) {
            // The image stays without the copied attributes.
        }
    }

    private companion object {
        /**
         * Orientation, capture timestamps, camera make and model, and GPS position and time.
         */
        val COPIED_TAGS = listOf(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD
        )
    }
}

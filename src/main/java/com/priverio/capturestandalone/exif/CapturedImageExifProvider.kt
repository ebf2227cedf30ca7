package com.priverio.capturestandalone.exif

import android.location.Location
import androidx.exifinterface.media.ExifInterface
import com.priverio.utils.exif.ExifProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stamps captured receipt images with the capture time and, once one is known, the device
 * location.
 */
class CapturedImageExifProvider : ExifProvider {

    /**
     * Volatile, so a location written from the callback's thread is seen by a later save on
     * another thread.
     */
    @Volatile
    var location: Location? = null

    override fun attachExifData(imageFile: File) {
        try {
            val exif = ExifInterface(imageFile)
            // Local time with no zone. Locale.US keeps the digits ASCII whatever the device
            // language.
            val now = SimpleDateFormat(EXIF_DATE_FORMAT, Locale.US).format(Date())
            exif.setAttribute(ExifInterface.TAG_DATETIME, now)
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, now)
            location?.let { exif.setGpsInfo(it) }
            // Rewrites the file; an IOException while saving also leaves the image without the
            // attributes.
            exif.saveAttributes()
        } catch (e: IOException) {
            // The image stays without the attributes.
        }
    }

    private companion object {
        const val EXIF_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss"
    }
}

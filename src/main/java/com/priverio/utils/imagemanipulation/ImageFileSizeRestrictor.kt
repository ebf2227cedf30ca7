package com.priverio.utils.imagemanipulation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.priverio.utils.exif.CopyExifProvider
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Contains methods for per-file compression of images to stay within an arbitrary maximum file size.
 */
object ImageFileSizeRestrictor {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private const val DEFAULT_MAX_SIZE = 2 * 1024 * 1024//2MB
    private const val DEFAULT_SHORTEST_EDGE_MAX_LENGTH = 900
    /**
     * Tried in this order, highest quality first; the first result under the size limit wins.
     */
    private val DEFAULT_IMAGE_COMPRESSION_LEVELS = intArrayOf(100, 95, 70, 50, 30)

    private fun Bitmap.compressToJpgByteArrayWithSizeCutoff(
        quality: Int,
        sizeCutoff: Int,
        outputStream: ByteArrayOutputStream = ByteArrayOutputStream()
    ): ByteArray? {
        compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        val output = outputStream.toByteArray()

        // Null means this quality produced more bytes than the cutoff.
        return if (output.size > sizeCutoff) null else output
    }

    /**
     * Creates a compressed version of an original image. Suffixes the given [imageFile]'s name to indicate that it is
     * a compressed version of the original. Appends the file extension of the input [imageFile].
     *
     * @param imageFile The file of the original image.
     *
     * @return The file which can be used to store a reference to a compressed version of [imageFile].
     */
    private fun createCompressedImageFilename(imageFile: File): File {
        // "photo.jpg" becomes "photo_compressed.jpg"; a name with no dot keeps the whole name but
        // still gets a trailing dot from the empty extension.
        val newFileName = "${ imageFile.name.substringBeforeLast(".", imageFile.name) }_compressed.${imageFile.extension}"
        val newFile = File(imageFile.parent, newFileName)

        return if (newFile.exists()) {
            // Recurses on the taken name, so a clash yields "photo_compressed_compressed.jpg" and
            // so on until a free name is found.
            createCompressedImageFilename(newFile)
        } else {
            newFile
        }
    }

    private fun Bitmap.scale(scale: Float, recycleThis: Boolean = true): Bitmap {
        val result = Bitmap.createScaledBitmap(
            this,
            (width * scale).toInt(),
            (height * scale).toInt(),
            false
        )

        // The original is recycled only when a new bitmap was actually created, since recycling
        // the returned bitmap would make it unusable.
        if (result != this && recycleThis) {
            recycle()
        }

        return result
    }

    /**
     * Restricts the file size of the image stored on the device at [imageFile].
     *
     * @param imageFile The file for the original image.
     * @param maxSize The maximum file size allowed in bytes.
     * @param shortestEdgeMaxLength The maximum length of the shortest edge of the bounding rectangle for the photo.
     * The function will try to compress the result to have a photo that fits into this width, but be bounded by [maxSize].
     * @param imageCompressionLevels The levels of compression to try before failing.
     *
     * @return A [File] containing the original image compressed to fit within [maxSize], or null if the
     * image can not fit within [maxSize] or could not be written.
     */
    fun restrictSize(
        imageFile: File,
        maxSize: Int = DEFAULT_MAX_SIZE,
        shortestEdgeMaxLength: Int = DEFAULT_SHORTEST_EDGE_MAX_LENGTH,
        imageCompressionLevels: IntArray = DEFAULT_IMAGE_COMPRESSION_LEVELS
    ): File? {

        // EXIF is read from the original before decoding so it can be copied onto the new file
        // afterwards.
        val copyExifProvider = CopyExifProvider()
        copyExifProvider.extractExifData(imageFile)

        val bitmapOptions = BitmapFactory.Options().also {
            // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of the decoded
            // bitmap.
            it.inPreferredConfig = Bitmap.Config.RGB_565
        }
        var bmp = BitmapFactory.decodeFile(imageFile.absolutePath, bitmapOptions) ?: return null

        // For a 1800 x 2400 image, scale = 900 / 1800 = 0.5, giving 900 x 1200; images already at
        // or under the limit are never enlarged.
        val scale = shortestEdgeMaxLength.toFloat() /minOf(bmp.width, bmp.height).toFloat()
        if (scale < 1f) {
            bmp = bmp.scale(scale)
        }

        val os = ByteArrayOutputStream()
        // The sequence is lazy, so compression stops at the first level that fits; the shared
        // stream is reset before each try.
        val byteArray = imageCompressionLevels
            .asSequence()
            .map { level ->
                os.reset()
                bmp.compressToJpgByteArrayWithSizeCutoff(level, maxSize, os)
            }
            .firstOrNull { it != null } ?: return null


        val compressedImageFile = createCompressedImageFilename(imageFile)
        // A failed write yields null rather than throwing.
        val writeAttempt = runCatching {
            compressedImageFile.writeBytes(byteArray)
        }
        if (writeAttempt.isFailure) {
            return null
        }

        copyExifProvider.attachExifData(compressedImageFile)

        return compressedImageFile
    }
}

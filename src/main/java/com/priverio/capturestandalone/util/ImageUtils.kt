/*
 * Loads gallery images as upright bitmaps, warps a four-cornered region of a bitmap into a
 * rectangle, and saves bitmaps as JPEG files. getBitmapFromUri reads the rotation first, from EXIF
 * or else from MediaStore, then decodes the image through a second stream and rotates it.
 * cropWithPerspective cuts out the points' bounding box and builds a four-point perspective
 * matrix. It then draws the warp directly, or through a fine mesh when the matrix fails a corner
 * test.
 */
package com.priverio.capturestandalone.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Builds the mesh vertex grid for drawBitmapMesh as interleaved x,y pairs, row by row. For width
 * 200, height 100 and 2x2 blocks: blockX is 100, blockY is 50, vertexWidth is 3, giving 18 floats.
 */
private fun generateCropVertices(width: Int, height: Int, numBlocksWidth: Int = DEFAULT_CROP_WIDTH_BLOCKS, numBlocksHeight: Int = DEFAULT_CROP_HEIGHT_BLOCKS): FloatArray {
    val blockX = width.toFloat() / numBlocksWidth
    val blockY = height.toFloat() / numBlocksHeight
    val vertexWidth = (numBlocksWidth + 1)
    val vCoordinates = FloatArray(2 * (numBlocksHeight + 1) * vertexWidth)

    for (index in vCoordinates.indices) {
        val vertexIsX = (index % 2 == 0)
        val pixels = if (vertexIsX) blockX else blockY
        // Even indices are x and odd indices are y of vertex index/2. In the 2x2 example, indices
        // 8 and 9 are vertex 4, so x = (4 % 3) * 100 = 100 and y = (4 / 3) * 50 = 50, the centre.
        vCoordinates[index] = if (vertexIsX) ((index/2 % vertexWidth) * pixels) else ((index/2 / vertexWidth) * pixels)
    }

    return vCoordinates
}

// Crops the quadrilateral given by imagePoints out of the bitmap and warps it into a rectangle
@Suppress("LongMethod", "MagicNumber")
fun Bitmap.cropWithPerspective(
        imagePoints: Array<PointF>,
        recycleOriginal: Boolean = true
): Bitmap {
    val xPoints = imagePoints.map { it.x }
    val yPoints = imagePoints.map { it.y }
    // The bounding box is floored or ceiled outward and clamped to the bitmap, so x values 10.4 to
    // 90.2 give left 10 and right 91. An empty array falls back to the full bitmap.
    val left = (xPoints.minOrNull()?.let { floor(it).toInt() } ?: 0).coerceAtLeast(0)
    val top = (yPoints.minOrNull()?.let { floor(it).toInt() } ?: 0).coerceAtLeast(0)
    val right = xPoints.maxOrNull()?.let { ceil(it).toInt().coerceAtMost(width) } ?: width
    val bottom = yPoints.maxOrNull()?.let { ceil(it).toInt().coerceAtMost(height) } ?: height
    val cropWidth = right - left
    val cropHeight = bottom - top

    val croppedImage = Bitmap.createBitmap(this, left, top, cropWidth, cropHeight)
    // createBitmap can hand back the source itself when the crop covers the whole bitmap, so the
    // identity check stops the crop from being recycled under us.
    if (recycleOriginal && croppedImage !== this) recycle()

    // Needs at least four points, ordered top-left, top-right, bottom-right, bottom-left to match
    // rectanglePointsList. They are shifted into the cropped bitmap's coordinates.
    val imagePointsList = floatArrayOf(
        imagePoints[0].x - left, imagePoints[0].y - top,
        imagePoints[1].x - left, imagePoints[1].y - top,
        imagePoints[2].x - left, imagePoints[2].y - top,
        imagePoints[3].x - left, imagePoints[3].y - top
    )
    val rectanglePointsList = floatArrayOf(
        0.0F, 0.0F,
        cropWidth.toFloat(), 0.0F,
        cropWidth.toFloat(), cropHeight.toFloat(),
        0.0F, cropHeight.toFloat()
    )
    val perspectiveMatrix = Matrix().apply {
        setPolyToPoly(imagePointsList, 0, rectanglePointsList, 0, 4)
    }

    // Each mapped corner must stay in its own quadrant of the crop rectangle
    val xMax = cropWidth.toFloat() / 2
    val yMax = cropHeight.toFloat() / 2
    val checkForOutOfBounds = arrayOf<((FloatArray) -> Boolean)>(
        { transformedPoint: FloatArray -> (transformedPoint[0] <= xMax) && (transformedPoint[1] <= yMax) },
        { transformedPoint: FloatArray -> (transformedPoint[0] >= xMax) && (transformedPoint[1] <= yMax) },
        { transformedPoint: FloatArray -> (transformedPoint[0] >= xMax) && (transformedPoint[1] >= yMax) },
        { transformedPoint: FloatArray -> (transformedPoint[0] <= xMax) && (transformedPoint[1] >= yMax) }
    )
    val transformedPointList = rectanglePointsList.toList().chunked(2) { floatArrayOf(it[0],it[1]) }
    // mapPoints rewrites each two-float array in place, so the list holds the mapped rectangle
    // corners afterwards.
    transformedPointList.forEach { perspectiveMatrix.mapPoints(it) }

    // zip pairs each corner with the quadrant test at the same index, and every pair must pass.
    val perspectiveSafeDewarp = transformedPointList.zip(checkForOutOfBounds).all { (transformedPoint, checkOutOfBounds) -> checkOutOfBounds(transformedPoint) }

    // The warped bitmap has the crop's size and config; a null config throws here.
    val warpedImage = Bitmap.createBitmap(croppedImage.width, croppedImage.height, croppedImage.config!!)
    val canvas = Canvas(warpedImage)
    // Otherwise the image is drawn through a mesh of DEFAULT_CROP_WIDTH_BLOCKS x DEFAULT_CROP_HEIGHT_BLOCKS blocks
    if (perspectiveSafeDewarp) {
        canvas.drawBitmap(croppedImage, perspectiveMatrix, null)
    } else {
        // The mesh is drawn through the same matrix, but split into many small quads.
        canvas.concat(perspectiveMatrix)
        canvas.drawBitmapMesh(
            croppedImage,
            DEFAULT_CROP_WIDTH_BLOCKS,
            DEFAULT_CROP_HEIGHT_BLOCKS,
            generateCropVertices(cropWidth, cropHeight),
            0,
            null,
            0,
            null
        )
    }

    // Only warpedImage survives, so the caller owns it and croppedImage is released here.
    croppedImage.recycle()
    return warpedImage
}

@Suppress("SwallowedException")
private fun getGalleryImageOrientation(context: Context, imageUri: Uri): Int {
    var inputStream: InputStream? = null
    inputStream = try {
        context.contentResolver.openInputStream(imageUri)
    } catch (e: FileNotFoundException) {
        return 0
    }

    var orientation = 0
    if (inputStream != null) {
        orientation = try {
            val exif = ExifInterface(inputStream)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        } catch (e: IOException) {
            0
        }
    }

    // A tag value of 0 means no usable EXIF orientation and triggers the MediaStore lookup. Any
    // other tag value is converted to degrees.
    if (orientation == 0) {
        orientation = getRotationFromMediaStore(context, imageUri)
    } else {
        orientation = exifToDegrees(orientation)
    }

    return orientation
}

/**
 * Reads the orientation column of the first row. Returns 0 when the query gives no cursor, no row
 * or no such column.
 */
private fun getRotationFromMediaStore(context: Context, imageUri: Uri): Int {
    val columns = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.ORIENTATION
    )

    val imageCursor: Cursor? = context.contentResolver.query(imageUri, columns, null, null, null)

    return if (imageCursor != null) {
        val orientationIndex = imageCursor.getColumnIndex(columns[1])
        val rotation = if (imageCursor.moveToFirst() && orientationIndex >= 0) imageCursor.getInt(orientationIndex) else 0
        imageCursor.close()
        rotation
    } else {
        0
    }
}

@Suppress("SwallowedException")
private fun decodeBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    val inputStream: InputStream? = try {
        context.contentResolver.openInputStream(uri)
    } catch (e: FileNotFoundException) {
        return null
    }

    // decodeStream yields null for data it cannot decode, and getBitmapFromUri passes that null
    // on.
    return BitmapFactory.decodeStream(inputStream)
}

private fun createRotatedImage(originalBitmap: Bitmap, rotateValue: Int): Bitmap {
    val rotateMatrix = Matrix()
    rotateMatrix.postRotate(rotateValue.toFloat())
    // Rotates about the origin; createBitmap with filtering then fits the rotated content into a
    // new bitmap.
    return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, rotateMatrix, true)
}

@Suppress("SwallowedException", "TooGenericExceptionCaught")
fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    // The rotation is resolved from its own stream before the bitmap is decoded from a fresh one.
    val rotation = getGalleryImageOrientation(context, uri)

    return try {
        val originalBitmap = decodeBitmapFromUri(context, uri)

        originalBitmap?.let { createRotatedImage(originalBitmap, rotation) }
    } catch (e: IOException) {
        null
    }
}

/**
 * Writes at JPEG quality 100. Returns false when opening or writing the file throws IOException.
 */
fun Bitmap.saveAsJpg(filename: File): Boolean {
    return try {
        FileOutputStream(filename).use { out ->
            compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        true
    } catch (ioException: IOException) {
        false
    }
}

/**
 * Only the three pure rotation codes map to degrees; all other codes, including the flipped ones,
 * give 0.
 */
private fun exifToDegrees(exifOrientation: Int): Int = when (exifOrientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> 90
    ExifInterface.ORIENTATION_ROTATE_180 -> 180
    ExifInterface.ORIENTATION_ROTATE_270 -> 270
    else -> 0
}

/**
 * Number of mesh blocks per axis used by the fallback warp.
 */
private const val DEFAULT_CROP_WIDTH_BLOCKS = 100
private const val DEFAULT_CROP_HEIGHT_BLOCKS = 100

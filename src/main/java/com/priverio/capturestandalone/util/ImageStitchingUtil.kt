/*
 * Combines two image files into one RGB_565 bitmap by drawing each through its own transform
 * matrix onto a shared canvas. stitchImages takes the path that decodes each file whole. The other
 * path shrinks the output to fit three quarters of free heap, scales both transforms to match, and
 * paints each image in horizontal strips decoded into one reused bitmap. Free heap is estimated
 * from Runtime max and total memory. The strip path changes the matrices held by the caller's
 * ImageInfo objects.
 */
package com.priverio.capturestandalone.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.priverio.utils.extensions.format
import com.priverio.utils.extensions.times
import java.io.File
import java.io.IOException
import kotlin.math.sqrt

object ImageStitchingUtil {

    private val BITMAP_CONFIG = Bitmap.Config.RGB_565
    /**
     * Must agree with BITMAP_CONFIG, since RGB_565 stores two bytes per pixel and every memory
     * estimate here multiplies by it.
     */
    private const val BYTES_PER_PIXEL = 2 //use with RGB_565

    /**
     * Divides by 1024 twice to get MiB, so 2097152 bytes gives 2.0.
     */
    private val Number.bToMb: Float
        get() = this.toFloat() / 1024 / 1024

    /**
     * The private primary constructor keeps the float and integer sizes paired; the PointF
     * constructor truncates, so 1079.6 becomes 1079.
     */
    data class ImageInfo private constructor(
        internal val imageFile: File,
        internal val imageDimensionsF: PointF,
        internal val imageDimensions: Point,
        internal val imageTransform: Matrix = Matrix()
    ) {
        constructor(
            imageFile: File,
            imageDimensions: PointF,
            imageTransform: Matrix = Matrix()
        ) : this(
            imageFile,
            imageDimensions,
            Point(imageDimensions.x.toInt(), imageDimensions.y.toInt()),
            imageTransform
        )

        constructor(
            imageFile: File,
            imageDimensions: Point,
            imageTransform: Matrix = Matrix()
        ) : this(imageFile, PointF(imageDimensions), imageDimensions, imageTransform)
    }

    private fun debugLogMemoryInfo() {
        val runtime = Runtime.getRuntime()
        // totalMemory is the whole heap the VM has reserved, including free space inside it, so
        // this "used" figure is really the current heap size.
        val usedMemoryInBytes = runtime.totalMemory()
        val maxMemoryInBytes = runtime.maxMemory()
        val usedMemoryPercentage = usedMemoryInBytes.toFloat() / maxMemoryInBytes * 100f

        // Formats the memory figures; the results are not used further.
        usedMemoryPercentage.format(2)
        usedMemoryInBytes.bToMb.format(2)
        maxMemoryInBytes.bToMb.format(2)
        (maxMemoryInBytes - usedMemoryInBytes).bToMb.format(2)
    }

    /** Scales the desired dimensions down so the bitmap fits into three quarters of the available memory. */
    private fun determineMaxImageDimensions(desiredDimensions: Point, availableBytes: Long): Point {
        // For 4000 x 3000 this gives 24,000,000 bytes.
        val desiredBytes = desiredDimensions.x * desiredDimensions.y * BYTES_PER_PIXEL
        val allowedBytes = availableBytes * 3 / 4

        // Scaling both sides by the square root of the ratio scales the area by the ratio: with
        // 12,000,000 allowed bytes the factor is about 0.707, so 4000 x 3000 becomes roughly 2828
        // x 2121.
        val maxDimensions = if (desiredBytes >= allowedBytes) {
            desiredDimensions * sqrt(allowedBytes.toFloat() / desiredBytes)
        } else {
            desiredDimensions
        }

        debugLogMemoryInfo()
        (maxDimensions.x * maxDimensions.y * BYTES_PER_PIXEL).bToMb.format(2)

        return maxDimensions
    }

    private fun getAvailableMemoryBytes(): Long {
        val runtime = Runtime.getRuntime()
        val usedMemoryInBytes = runtime.totalMemory()
        val maxMemoryInBytes = runtime.maxMemory()
        // Headroom the heap can still grow by; free space already inside the reserved heap is not
        // counted.
        return maxMemoryInBytes - usedMemoryInBytes
    }

    @Throws(IOException::class)
    private fun paintBitmapOnCanvasStriped(imageInfo: ImageInfo, canvas: Canvas) {
        val imageFile = imageInfo.imageFile
        val imageDimensionsF = imageInfo.imageDimensionsF
        val imageDimensions = imageInfo.imageDimensions
        val imageTransform = imageInfo.imageTransform

        val width_f = imageDimensionsF.x
        val height_f = imageDimensionsF.y
        val width = imageDimensions.x
        val height = imageDimensions.y

        val availableMem = getAvailableMemoryBytes().toFloat() * 3 / 4

        // Number of full-width rows that fit the budget, clamped between 100 rows and the image
        // height. For example, a 6,000,000-byte budget at width 1000 allows 3000 rows, which a
        // 2000-row image cuts to 2000. If the image is under 100 rows tall, coerceIn throws
        // because its maximum is below its minimum.
        val strip_height =
                (availableMem / (width_f * BYTES_PER_PIXEL)).coerceIn(100f, height_f).toInt()

        val strip_bitmap = Bitmap.createBitmap(width, strip_height, BITMAP_CONFIG)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = BITMAP_CONFIG
        options.inMutable = true
        // inBitmap asks decodeRegion to write into strip_bitmap; the decoder may still return a
        // different bitmap, which is why the loop compares before recycling.
        options.inBitmap = strip_bitmap


        val strip_matrix = Matrix()

        val decoder = BitmapRegionDecoder.newInstance(imageFile.absolutePath, false)

        val rect = Rect()

        // Ceiling division: a height of 2500 with 1000-row strips gives 3 strips.
        val strip_count = (height / strip_height) + (if (height % strip_height == 0) 0 else 1)

        debugLogMemoryInfo()
        val strip_Mem = (width * BYTES_PER_PIXEL * strip_height)
        strip_Mem.bToMb.format(2)

        for (strip_index in 0 until strip_count) {
            val top = strip_height * strip_index

            // Clips the last strip to the image, so the third strip above covers rows 2000 to
            // 2500.
            val bottom = (strip_height * (strip_index + 1))
                    .let { if (it > height) height else it }

            rect.set(0, top, width, bottom)

            // Resetting from imageTransform each pass stops the translations from piling up;
            // preTranslate moves the strip to its row offset in image space before the image
            // transform is applied.
            strip_matrix.set(imageTransform)
            strip_matrix.preTranslate(0f, top.toFloat())

            val bmp = decoder.decodeRegion(rect, options)
            canvas.drawBitmap(bmp, strip_matrix, null)
            // Only a bitmap the decoder allocated itself is freed here, because strip_bitmap is
            // reused by the next strip.
            if (bmp != strip_bitmap) bmp.recycle()
        }

        // Freed only after the loop, since every strip decoded into it.
        strip_bitmap.recycle()
        decoder.recycle()
    }

    /** Create a Bitmap large enough to hold the result of the stitch. */
    private fun stitchImagesOreo(
        firstImageInfo: ImageInfo,
        secondImageInfo: ImageInfo,
        desiredOutputSize: Point
    ): Bitmap {
        val outputWidth = desiredOutputSize.x
        val outputHeight = desiredOutputSize.y

        // Create a target bitmap to draw the stitches on.
        val resultBitmap = Bitmap.createBitmap(outputWidth, outputHeight, BITMAP_CONFIG)

        val resultBitmapCanvas = Canvas(resultBitmap)

        val bitmapDecodeOptions = BitmapFactory.Options().apply {
            inPreferredConfig = BITMAP_CONFIG
        }


        // The first image is drawn first, so the second covers it wherever they overlap.
        run {
            val imageFile = firstImageInfo.imageFile
            val imageToDrawOnCanvasMatrix = firstImageInfo.imageTransform

            // Decodes the whole file at full size, so the image's matrix alone has to map it into
            // output coordinates.
            val imageToDrawOnCanvasBitmap =
            BitmapFactory.decodeFile(imageFile.absolutePath, bitmapDecodeOptions)
            resultBitmapCanvas.drawBitmap(
                imageToDrawOnCanvasBitmap,
                imageToDrawOnCanvasMatrix,
                null
            )
            imageToDrawOnCanvasBitmap.recycle()
        }
        run {
            val imageFile = secondImageInfo.imageFile
            val imageToDrawOnCanvasMatrix = secondImageInfo.imageTransform

            val imageToDrawOnCanvasBitmap = BitmapFactory.decodeFile(imageFile.absolutePath, bitmapDecodeOptions)
            resultBitmapCanvas.drawBitmap(imageToDrawOnCanvasBitmap, imageToDrawOnCanvasMatrix, null)
            imageToDrawOnCanvasBitmap.recycle()
        }

        return resultBitmap
    }

    /** Stitches the images in strips, scaling the output down when it would not fit into memory. */
    @Throws(IOException::class)
    private fun stitchImagesPreOreo(
        firstImageInfo: ImageInfo,
        secondImageInfo: ImageInfo,
        desiredOutputSize: Point
    ): Bitmap {
        val outputSize = determineMaxImageDimensions(desiredOutputSize, getAvailableMemoryBytes())

        val resultBitmap = Bitmap.createBitmap(outputSize.x, outputSize.y, BITMAP_CONFIG)

        val resultBitmapCanvas = Canvas(resultBitmap)

        // The width ratio also covers the height, because both axes were shrunk by the same
        // factor.
        val scale = outputSize.x.toFloat() / desiredOutputSize.x
        if (scale < 1f) {
            // postScale changes the caller's matrix in place, so passing the same ImageInfo again
            // scales it a second time.
            firstImageInfo.imageTransform.postScale(scale, scale)
            secondImageInfo.imageTransform.postScale(scale, scale)
        }

        // The order matters: the second image paints over the first.
        paintBitmapOnCanvasStriped(firstImageInfo, resultBitmapCanvas)
        paintBitmapOnCanvasStriped(secondImageInfo, resultBitmapCanvas)

        return resultBitmap
    }

    /**
     * Entry point; it always uses the whole-image decoding path.
     */
    internal fun stitchImages(
        firstImageInfo: ImageInfo,
        secondImageInfo: ImageInfo,
        desiredOutputSize: Point
    ): Bitmap {
        return stitchImagesOreo(firstImageInfo, secondImageInfo, desiredOutputSize)
    }
}

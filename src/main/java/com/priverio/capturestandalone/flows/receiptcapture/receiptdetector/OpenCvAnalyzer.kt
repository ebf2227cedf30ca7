/*
 * Turns CameraX frames or bitmaps into grey OpenCV matrices that are turned upright by the frame's
 * rotation, then runs a receipt detector on them to get a shape's corner points. The live path,
 * analyze, takes YUV or JPEG frames and runs detection on the full-size matrix. It reports the
 * shape and the matrix size to a listener. The final-capture paths decode the JPEG and crop it to
 * the proxy's crop rectangle. They render a grey bitmap, may check blurriness by Laplacian
 * variance, and detect on a copy scaled so its shorter side is about 1000 px, then scale the
 * points back up. An optional initial delay, counted from the first frame checked, drops frames
 * until it has passed.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PointF

import com.priverio.capturestandalone.util.getJpgBuffer
import com.priverio.capturestandalone.util.getYBuffer
import com.priverio.capturestandalone.util.MemorySafeBitmapFactory
import com.priverio.capturestandalone.util.rotate
import com.priverio.capturestandalone.util.toByteArray
import com.priverio.capturestandalone.util.toPointFArray
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import java.util.Date

import kotlin.math.pow

import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfDouble
import org.opencv.core.Rect as OpenCvRect
import org.opencv.core.Size as OpenCvSize
import org.opencv.imgproc.Imgproc

/**
 * The primary constructor is private and takes the detector, so outside callers go through the
 * secondary constructor, which supplies a NewOpenCvReceiptDetector.
 */
class OpenCvAnalyzer private constructor(
    private val receiptDetector: OpenCvReceiptDetector,
    private val initialDelay: Long?
) : ImageAnalysis.Analyzer {

    constructor(initialDelay: Long? = null) : this(NewOpenCvReceiptDetector(), initialDelay)

    /**
     * Gets the detected points, or null when nothing was found, with the width and height of the
     * upright matrix those points refer to.
     */
    interface OnImageAnalyzedListener {
        fun onAnalyzed(foundShape: Array<PointF>?, analyzedImageSize : android.util.Size)
    }

    /**
     * Wall-clock millisecond time of the first frame checked while an initial delay is set. It
     * stays null until then and is never reset.
     */
    private var firstImageTime: Long? = null

    /**
     * True when the Laplacian variance is below BLURRINESS_THRESHOLD (11.0): a variance of 8.5
     * counts as blurred and 40 does not. The matrix is released here only with releaseAsap, and
     * the callers here keep it for later steps.
     */
    private fun detectBlurriness(matGray: Mat, releaseAsap: Boolean = false) =
        laplacianVariance(matGray).also {
            if (releaseAsap)
            matGray.release()
        } <
                BLURRINESS_THRESHOLD

    /**
     * This getter has a side effect: the first read stamps firstImageTime, so the delay counts
     * from the first frame checked, not from construction. With initialDelay 2000 and a first
     * frame at time t, frames are dropped until t + 2000.
     */
    private val initialDelayActive: Boolean
        get() {
            if (initialDelay == null) return false
            val firstImageTime = (this.firstImageTime ?: Date().time).also {
                this.firstImageTime = it
            }
            return Date().time < firstImageTime + initialDelay
        }

    private val memorySafeBitmapFactory by lazy{MemorySafeBitmapFactory()}
    /**
     * Decodes the frame's JPEG buffer, converts it to one-channel grey, rotates it by
     * rotationDegrees and crops it to the proxy's cropRect. The result is a submatrix view. With
     * closeAsap the proxy is closed once its data has been read.
     */
    private fun jpgToOrientedGreyMat(
        image: ImageProxy,
        closeAsap: Boolean = true,
        config : Bitmap.Config = Bitmap.Config.RGB_565
    ) : Mat{
        val imageRotationDegrees = image.imageInfo.rotationDegrees
        val jpgArray = image.getJpgBuffer().toByteArray()

        var imageMatGrey : Mat = run {
            val activeBitmap = BitmapFactory.decodeByteArray(jpgArray, 0, jpgArray.size)
                ?: throw IllegalStateException("Failed to decode bitmap.")

            // The decoded bitmap can be smaller than the proxy's reported size. The ratio compares
            // heights only: 2000 decoded against 4000 reported gives 0.5, which halves every crop
            // value.
            val bitmapHeight = activeBitmap.height
            val bitmapWidth = activeBitmap.width


            // factor to reduce the cropping rectangle with, to match the image.
            val finalSizeRatio = bitmapHeight / image.height.toFloat()

            // if image has been downscaled, reduce cropping rect by this factor, otherwise don't.
            val resize : (Int) -> Int = if (finalSizeRatio < 1) {
                { (it * finalSizeRatio).toInt() }
            } else {
                { it }
            }

            // The crop is applied after rotation, so at 90 or 270 degrees the left/top and
            // width/height pairs are swapped to match the rotated axes. A 4000-wide, 3000-tall
            // crop becomes 3000 wide and 4000 tall.
            val cropRect = image.cropRect.let {
                if (imageRotationDegrees % 180 == 0)
                    OpenCvRect(
                        it.left.let { resize(it) },
                        it.top.let { resize(it) },
                        it.right.minus(it.left).let { resize(it) },
                        it.bottom.minus(it.top).let { resize(it) }
                    )
                else
                    OpenCvRect(
                        it.top.let { resize(it) },
                        it.left.let { resize(it) },
                        it.bottom.minus(it.top).let { resize(it) },
                        it.right.minus(it.left).let { resize(it) }
                    )
            }
            // The proxy is closed only after its buffer, rotation, size and cropRect have all been
            // read above.
            if (closeAsap)
                image.close()

            val matrixRGBA = Mat(bitmapHeight, bitmapWidth, CvType.CV_8UC3)
            val matrixGrey = Mat(bitmapHeight, bitmapWidth, CvType.CV_8UC1)

            Utils.bitmapToMat(activeBitmap, matrixRGBA)

            // The pixels now live in the Mat, so the bitmap is freed at once.
            activeBitmap.recycle()

            Imgproc.cvtColor(matrixRGBA, matrixGrey, Imgproc.COLOR_BGR2GRAY)
            matrixRGBA.release()

            (if (imageRotationDegrees != 0) {
                // The rotated result is a separate Mat, so the unrotated source is released.
                matrixGrey.rotate(imageRotationDegrees).also {
                    matrixGrey.release()
                }
            } else {
                matrixGrey
            }).let { matrixGrey ->
                Mat(matrixGrey, cropRect).also {
                    // A Mat built from another Mat and a Rect shares that Mat's data. Releasing
                    // the parent drops only its reference, so the pixel buffer lives on through
                    // the cropped view.
                    matrixGrey.release()
                }
            }
        }
        return imageMatGrey
    }




    /**
     * Uses only the Y (luma) plane as the grey image, so no colour conversion is needed. The
     * result is rotated but not cropped.
     */
    private fun yuvToOrientedGreyMat(
        image: ImageProxy,
        closeAsap: Boolean = true
    ) : Mat{
        val matrixHeight = image.height
        val matrixWidth = image.width
        val imageRotationDegrees = image.imageInfo.rotationDegrees
        val YArray = image.getYBuffer().toByteArray()

        return Mat(matrixHeight, matrixWidth, CvType.CV_8UC1).also {
            it.put(0, 0, YArray)


            if (closeAsap)
                image.close()

        }.let {
            if (imageRotationDegrees != 0) {
                it.rotate(imageRotationDegrees).also{_ -> it.release() }
            }
            else it
        }
    }


    /**
     * Sharpness score. It scales the matrix down, takes the centre patch that is half as wide and
     * half as tall, smooths it with a 3x3 box blur, and returns the variance (squared standard
     * deviation) of its 64-bit Laplacian. Fewer edges give lower values.
     */
    private fun laplacianVariance(originGreyMat: Mat) : Double {
        // Only the scaled Mat is taken from the pair. A frame whose shorter side is at most 3000
        // keeps its size but is still copied.
        val (scaledBlurDetectionMat)= scaleMat(originGreyMat, BLUR_DETECTION_FINAL_SCALEDOWN_SIZE)

        // For a width of 2000: half is 1000, minus 500 gives x = 500, so the 1000-wide patch sits
        // in the centre.
        val xTopLeft = (scaledBlurDetectionMat.width() / 2).let{it - (it /2)}
        val yTopLeft = (scaledBlurDetectionMat.height()/ 2).let{it - (it /2)}

        // cut out the centre quarter of the image.
        val subImagePatchRect = OpenCvRect(
            xTopLeft,
            yTopLeft,
            scaledBlurDetectionMat.width() / 2,
            scaledBlurDetectionMat.height() / 2)


        // This is a view into the scaled copy. Both are released once the blur has written its own
        // output.
        val subImagePatch = Mat(scaledBlurDetectionMat, subImagePatchRect)
        val subImagePachBlurred = Mat()
        Imgproc.blur(subImagePatch, subImagePachBlurred, OpenCvSize(3.0, 3.0))
        subImagePatch.release()
        scaledBlurDetectionMat.release()

        return subImagePachBlurred.run {
            // This mat will be filled with the Laplacian of the patch, and we'll take its variance.
            Mat().also {
                Imgproc.Laplacian(subImagePachBlurred, it, CvType.CV_64F)
            }
        }.let{
            subImagePachBlurred.release()
            it.let{
                val stdDev = MatOfDouble()
                // The mean goes into a throwaway matrix; only the single-channel standard
                // deviation is used.
                Core.meanStdDev(it, MatOfDouble(), stdDev)
                val std_ar = stdDev.toArray()
                val variance = std_ar[0].pow(2.0)
                it.release()
                variance
            }
        }
    }
    /**
     * @param finalScaleDownSize size of the shorter side of the result, if the image is larger than that.
     */
    private fun scaleMat(originMat: Mat, finalScaleDownSize: Double = FINAL_SCALEDOWN_SIZE, releaseAsap: Boolean = false): Pair<Mat, Double> {
        // Divides by the smaller of the two side ratios, so the shorter side lands on
        // finalScaleDownSize. For 4000x3000 with a limit of 1000, min(4, 3) = 3 gives about
        // 1333x1000. Images at or below the limit get a factor of 1.0.
        val scaleFactor = if (minOf(originMat.width(), originMat.height()) > finalScaleDownSize)
            minOf(
                originMat.width() / finalScaleDownSize,
                originMat.height() / finalScaleDownSize
            )
        else
            1.0

        val newSize = OpenCvSize(
            originMat.width() / scaleFactor,
            originMat.height() / scaleFactor
        )

        val scaleDownMat = Mat(newSize, CvType.CV_8UC1)

        Imgproc.resize(originMat, scaleDownMat, newSize, 0.0, 0.0, Imgproc.INTER_AREA)
        // With releaseAsap the caller hands the source over and must not use it afterwards.
        if (releaseAsap)
            originMat.release()

        return scaleDownMat to scaleFactor
    }

    /**
     * Detects on the scaled-down copy, then multiplies each point by the scale factor to map it
     * back to the input's coordinates: (200, 150) at factor 3 becomes (600, 450). This consumes
     * and releases imageMatGrey, and a null from the detector stays null.
     */
    private fun processFinalImageInternal(imageMatGrey: Mat) : Array<PointF>?{
        return scaleMat(imageMatGrey, releaseAsap = true).let{(scaleDownMat, scaleFactor) ->
            receiptDetector.detectReceipt(scaleDownMat)?.map {
                PointF((it.x * scaleFactor).toFloat(), (it.y * scaleFactor).toFloat())
            }?.toTypedArray()
        }
    }

    /**
     * Recycles the input bitmap and returns a new ARGB_8888 bitmap with the grey values, so the
     * caller must not reuse the input.
     */
    internal fun convertBitmapToGrayscale(bitmap: Bitmap): Bitmap {
        val matrixHeight = bitmap.height
        val matrixWidth = bitmap.width

        return Mat(matrixHeight, matrixWidth, CvType.CV_8UC3).let { rgbaMat ->
            Utils.bitmapToMat(bitmap, rgbaMat)
            bitmap.recycle()
            Mat(matrixHeight, matrixWidth, CvType.CV_8UC1).also {
                Imgproc.cvtColor(
                    rgbaMat,
                    it,
                    Imgproc.COLOR_BGR2GRAY
                )

                rgbaMat.release()
            }
        }.let {greyMat ->
            val destinationBitmap = Bitmap.createBitmap(
                matrixWidth,
                matrixHeight,
                Bitmap.Config.ARGB_8888
            )
            Utils.matToBitmap(
                greyMat,
                destinationBitmap
            )
            greyMat.release()
            destinationBitmap
        }
    }

    /**
     * Converts a bitmap to grey and detects on it, giving points in the bitmap's coordinates. No
     * rotation, cropping, initial delay or blur check is applied.
     */
    internal fun processFinalBitmapImage(image: Bitmap, recycleImage: Boolean = true) : Array<PointF>? {
        return (Mat(image.height, image.width, CvType.CV_8UC4)).let{
            Utils.bitmapToMat(image, it)
            // Passing false for recycleImage lets the caller keep using the bitmap.
            if (recycleImage)
                image.recycle()
            it
        }.let { matrixRGBA ->
            Mat(matrixRGBA.size(), CvType.CV_8UC1).also {
                Imgproc.cvtColor(matrixRGBA, it, Imgproc.COLOR_BGRA2GRAY)
                matrixRGBA.release()
            }
        }.let{ matrixGrey ->
            processFinalImageInternal(matrixGrey)
        }
    }

    interface EarlyBitmapListener{
        fun onBitmapAvailable(bitmap : Bitmap)

        companion object {
            // Lets Kotlin callers write EarlyBitmapListener { bitmap -> ... } directly on the
            // interface name.
            internal operator fun invoke(lambdaListener: (Bitmap) -> Unit): EarlyBitmapListener =
                object : EarlyBitmapListener {
                    override fun onBitmapAvailable(bitmap: Bitmap) {
                        lambdaListener(bitmap)
                    }
                }
        }
    }

    /**
     * @param earlyBitmapListener {@see EarlyBitmapListener}. If provided, it receives the grey bitmap
     * before the receipt detection runs.
     */
    internal fun processFinalImageProxy(
        image: ImageProxy,
        provideBitmapIfNothingFound : Boolean = true,
        earlyBitmapListener : EarlyBitmapListener? = null,
        config : Bitmap.Config = Bitmap.Config.RGB_565,
        runBlurDetection: Boolean = true
    ): AnalyzedImageResult? {
        // While the initial delay is running, the proxy is closed and null is returned without
        // decoding. Otherwise the result is dropped (null) only when no shape was found and
        // provideBitmapIfNothingFound is false.
        return if (initialDelayActive) {
            image.close()
            null
        } else {
            // The argument order matters. The bitmap is rendered and the early listener called
            // first, then the blur check reads matrixGrey, and only then does detection release
            // it. Evaluating detection earlier would free the matrix before the other steps read
            // it.
            jpgToOrientedGreyMat(image, true).let { matrixGrey ->
                AnalyzedImageResult(
                    Bitmap.createBitmap(
                        matrixGrey.width(),
                        matrixGrey.height(),
                        config
                    ).also { destinationBitmap ->
                        Utils.matToBitmap(
                            matrixGrey,
                            destinationBitmap
                        )
                        // Called before the blur check and receipt detection, so the grey frame is
                        // available before those run.
                        earlyBitmapListener?.onBitmapAvailable(destinationBitmap)
                    },
                    runBlurDetection && detectBlurriness(matrixGrey),
                    processFinalImageInternal(matrixGrey)
                ).takeIf { it.foundShape != null || provideBitmapIfNothingFound }
            }
        }
    }

    /**
     * Does the same decode, blur check and bitmap rendering, but skips the initial delay and
     * receipt detection, so foundShape is always null.
     */
    internal fun processImageProxy(
        image: ImageProxy,
        config : Bitmap.Config = Bitmap.Config.RGB_565, runBlurDetection: Boolean = true
    ): AnalyzedImageResult {
        return jpgToOrientedGreyMat(image, true).let { greyMat ->
            val isBlurred = if (runBlurDetection) detectBlurriness(greyMat) else false
            AnalyzedImageResult(
                Bitmap.createBitmap(greyMat.width(), greyMat.height(), config).also { bitmap ->
                    Utils.matToBitmap(greyMat, bitmap)
                    // Released only after both the blur check and the bitmap copy have read it.
                    greyMat.release()
                }, isBlurred
            )
        }
    }

    /**
     * foundShape uses the coordinates of the upright, cropped grey image held in imageBitmap.
     * Array fields are compared by reference in the generated equals.
     */
    data class AnalyzedImageResult(val imageBitmap : Bitmap, val isBlurred : Boolean, val foundShape : Array<PointF>? = null)

    companion object {
        // blurriness is detected on a copy scaled down to this size on its shorter side.
        private const val BLUR_DETECTION_FINAL_SCALEDOWN_SIZE = 3000.0
        /**
         * A Laplacian variance below this counts as blurred.
         */
        private const val BLURRINESS_THRESHOLD = 11.0
        /**
         * Shorter-side size of the copy that receipt detection runs on in the final-capture paths.
         */
        private const val FINAL_SCALEDOWN_SIZE = 1000.0

        /**
         * Runs when the class is first loaded, so the OpenCV library is loaded before any Mat here
         * is created.
         */
        init {
            OpenCvLoader.loadOpenCvBlock()
        }
    }

    /**
     * This is the live path, with no cropping or scaling down. The proxy stays open through
     * detection and is closed at the end. Any format other than YUV_420_888 or JPEG throws.
     */
    override fun analyze(image: ImageProxy) {
        if (initialDelayActive)
            image.close()
        else{
            when(image.format){
                ImageFormat.YUV_420_888 -> yuvToOrientedGreyMat(image, closeAsap = false)
                ImageFormat.JPEG -> jpgToOrientedGreyMat(image, closeAsap = false)
                else -> throw Exception("Unsupported format!!")
            }.let { matReadyForAnalysis ->
                val analyzedImageSize = android.util.Size(
                    matReadyForAnalysis.width(),
                    matReadyForAnalysis.height()
                         )

                // Detection runs on the full-resolution upright matrix, and the points go out with
                // that matrix's size so the listener can map them to its own view.
                receiptDetector
                    .detectReceipt(matReadyForAnalysis).also { shape ->
                        listener?.onAnalyzed(
                            shape?.toPointFArray(), analyzedImageSize
                        )
                    }
            }
            image.close()
        }
    }

    /**
     * Nullable, so analysis still runs with nobody notified when no listener is set.
     */
    internal var listener by WeakReferenceDelegate<OnImageAnalyzedListener>()
}

/*
 * Turns camera frames, captured photos and gallery images into saved receipt files, and publishes
 * progress through LiveData for the capture screen. Frame-analysis results go to
 * handleAnalysisResult, which uses a stability tracker to move the state from IDLE through
 * DETECTING to CAPTURE_QUEUED. The screen then calls handleImageCaptured or
 * handleImageFromGallery. These run detection, save the raw and cropped JPEGs and post COMPLETE or
 * an error. A long receipt takes two captures: the second is stitched below the first's raw file.
 * Automatic and manual work run in separate coroutine scopes on one shared thread pool, so turning
 * auto-capture off cancels only automatic work.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageProxy
import androidx.core.graphics.toPointF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.capturestandalone.flows.receiptcapture.receiptdetector.OpenCvAnalyzer
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.AnalyzedPointSpaceTransformer
import com.priverio.capturestandalone.util.ImageStitchingUtil
import com.priverio.capturestandalone.util.ReceiptStabilityTracker
import com.priverio.capturestandalone.util.cropWithPerspective
import com.priverio.capturestandalone.util.getBitmapFromUri
import com.priverio.capturestandalone.util.saveAsJpg
import com.priverio.utils.exif.CopyExifProvider
import com.priverio.utils.extensions.dimensions
import com.priverio.utils.extensions.imageExtensions
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Holds capture flags, state LiveData and two coroutine scopes whose lifetimes are tied to this
 * ViewModel. All image processing runs on a five-thread executor. Results are published with
 * postValue, so observers see them later on the main thread.
 */
internal class ReceiptCaptureViewModel(app: Application) : AndroidViewModel(app) {
    internal var flashToggleable = CaptureConfig.DEFAULTS.allowFlashToggling
    internal var autoCaptureEnabled = CaptureConfig.DEFAULTS.enableAutoCapture
    internal var blurDetectionEnabled = CaptureConfig.DEFAULTS.enableBlurDetection
    internal var feedbackToastEnabled = CaptureConfig.DEFAULTS.enableFeedbackToast
    internal var galleryImportEnabled = CaptureConfig.DEFAULTS.enableGalleryImport
    internal val canDisplayCaptureModeSelector = MediatorLiveData<Boolean>()

    private val _receiptOutline: MutableLiveData<Array<PointF>?> = MutableLiveData()
    /**
     * Cached mapping from analyzer coordinates to preview coordinates. It is rebuilt only when
     * isStillValid rejects the current analyzer, output or camera sizes.
     */
    private var pointTransformer: AnalyzedPointSpaceTransformer? = null

    internal val receiptOutline: LiveData<Array<PointF>?> get() = _receiptOutline

    /**
     * States of the capture flow. The camera path posts IDLE, DETECTING, CAPTURE_QUEUED and
     * COMPLETE, the gallery path posts PROCESSING and ERROR, and a failed save or empty detection
     * drops back to DETECTING(0).
     */
    internal sealed class CaptureState {
        object IDLE: CaptureState()
        class DETECTING(internal val confidence: Float): CaptureState()
        class CAPTURE_QUEUED(internal val manuallyTriggered: Boolean, internal val captureMode: CaptureMode): CaptureState()
        object PROCESSING: CaptureState()
        class COMPLETE(internal val receiptData: List<CapturedReceiptData>): CaptureState()
        class ERROR(internal val errorType: CaptureError): CaptureState()
        sealed class CaptureError {
            object IMAGE_PROCESSING_ERROR: CaptureError()
        }

        companion object {
            internal fun detecting(confidence: Float) = DETECTING(confidence)
            /**
             * Wraps a single receipt so observers always receive a list, whether one or two
             * records were produced.
             */
            internal fun complete(receiptData: CapturedReceiptData) = COMPLETE(listOf(receiptData))
            internal fun complete(receiptData: List<CapturedReceiptData>) = COMPLETE(receiptData)
            internal fun captureQueued(manuallyTriggered: Boolean = false, captureMode: CaptureMode = CaptureMode.NORMAL) = CAPTURE_QUEUED(manuallyTriggered, captureMode)
            internal fun error(errorType: CaptureError) = ERROR(errorType)
        }
    }

    internal sealed class CaptureMode {
        object NORMAL: CaptureMode()
        object LONG: CaptureMode()
        /**
         * Second shot of a long receipt. It carries the first shot's data so its raw file can be
         * stitched above the new image.
         */
        class LONG_PART_2(internal val firstPart: CapturedReceiptData): CaptureMode()

        companion object {
            internal fun longPart2(firstSection: CapturedReceiptData) = LONG_PART_2(firstSection)
        }
    }

    /**
     * postValue defers the write, so value stays null until the main thread runs. Until then
     * handleAnalysisResult's IDLE/DETECTING check does not match.
     */
    internal val captureState = MutableLiveData<CaptureState>().also { it.postValue(CaptureState.IDLE) }
    internal val flashMode = MutableLiveData<Int>()
    internal val autoCaptureState = MutableLiveData<Boolean>()
    internal val captureMode = MutableLiveData<CaptureMode>().also { it.postValue(CaptureMode.NORMAL) }
    internal val lastCapturedInfo = MutableLiveData<Pair<CapturedReceiptData, Int>?>()
    internal var lastAutoCaptureEnabledState: Boolean? = null

    private val receiptStabilityTracker = ReceiptStabilityTracker()
    private val capturedImageAnalyzer by lazy { OpenCvAnalyzer() }
    /**
     * The Boolean is true for previews from camera captures and false for gallery imports. A null
     * pair clears the preview.
     */
    internal val capturedImageBitmap = MutableLiveData<Pair<Bitmap?, Boolean>?>()

    private val executor = Executors.newFixedThreadPool(5)
    /**
     * A var because a cancelled Job cannot run new coroutines. onAutoCaptureEnabled swaps in a
     * fresh Job and scope.
     */
    private var autoCaptureJob: Job = Job()
    private var autoCaptureScope: CoroutineScope = CoroutineScope(executor.asCoroutineDispatcher() + autoCaptureJob)

    private val manualCaptureJob: Job = Job()
    private val manualCaptureScope: CoroutineScope = CoroutineScope(executor.asCoroutineDispatcher() + manualCaptureJob)

    internal fun handleAnalysisResult(
        foundShape: Array<PointF>?,
        cameraSize: Size,
        outputSize: Size,
        analyzerSize: Size
    ) = autoCaptureScope.launch {
        // No shape resets the tracker, so stability has to build up again from zero. A shape
        // counts only when the tracker reports confidence above 0; otherwise no outline is drawn.
        val (outline, confidence) = when(foundShape) {
            null -> {
                receiptStabilityTracker.reset()
                null to 0f
            }
            else -> {
                val confidence = receiptStabilityTracker.checkQuad(foundShape)
                when {
                    confidence > 0f -> {
                        val transformer = pointTransformer?.takeIf { it.isStillValid(analyzerSize, outputSize, cameraSize) }
                            ?: AnalyzedPointSpaceTransformer(analyzerSize, outputSize, cameraSize).also { pointTransformer = it }
                        // Maps the analyzer-space corners into the output space used to draw the
                        // outline.
                        transformer.transformPoints(*foundShape) to confidence
                    }
                    else -> null to 0f
                }
            }
        }

        // Drops results computed after onAutoCaptureDisabled cancelled the job, so a late frame
        // cannot redraw an outline or queue a capture.
        if(autoCaptureJob.isCancelled) return@launch

        _receiptOutline.postValue(outline)
        // Only IDLE or DETECTING move on, so frames arriving during a queued capture or processing
        // leave the state alone. Confidence 1 or more queues an automatic, NORMAL-mode capture.
        if(captureState.value is CaptureState.IDLE || captureState.value is CaptureState.DETECTING) {
            if(confidence < 1f) {
                captureState.postValue(CaptureState.detecting(confidence))
            }
            else {
                captureState.postValue(CaptureState.captureQueued())
            }
        }
    }

    private fun handleImageCapturedInternal(
        scope: CoroutineScope,
        imageProxy: ImageProxy,
        saveInfo: CapturedReceiptData,
        manuallyTriggered: Boolean,
        captureMode: CaptureMode
    ) = scope.launch {
        // The early listener shows the grayscale image as a preview before detection finishes.
        // Manual captures ask for a bitmap even when no receipt outline is found.
        val imageAnalysisResults = capturedImageAnalyzer.processFinalImageProxy(
            image = imageProxy,
            provideBitmapIfNothingFound = manuallyTriggered,
            earlyBitmapListener = OpenCvAnalyzer.EarlyBitmapListener { grayscaleBitmap -> capturedImageBitmap.postValue(grayscaleBitmap to true) },
            runBlurDetection = blurDetectionEnabled
        )

        // An automatic capture without a detected shape counts as a miss. It returns to DETECTING
        // with a reset tracker and clears the preview, while a manual capture goes on with only
        // the raw image.
        if(imageAnalysisResults == null || (!manuallyTriggered && imageAnalysisResults.foundShape == null)) {
            captureState.postValue(CaptureState.detecting(0f))
            receiptStabilityTracker.reset()
            capturedImageBitmap.postValue(null)
            return@launch
        }

        val (grayscaleBitmap, isBlurred, onDiskShape) = imageAnalysisResults

        // Storage must be initialized before the rawReceiptFile and croppedReceiptFile paths below
        // are used.
        saveInfo.initializeStorage()
        saveInfo.receiptCorners = onDiskShape?.let { Quadrilateral(*it) }
        saveInfo.isLongReceiptPart = captureMode is CaptureMode.LONG
        saveInfo.isBlurred = isBlurred

        // The raw save and the perspective crop run at the same time. The crop therefore keeps the
        // grayscale bitmap alive (recycleOriginal = false) while the raw save still reads it.
        val waitOnSaveToFile = async { grayscaleBitmap.saveAsJpg(saveInfo.rawReceiptFile) }
        val waitOnCropToFile = async {
            // Cropping happens only for automatic captures that found corners. Otherwise the pair
            // (null, true) counts as a successful no-op, so the check at the crop step passes.
            onDiskShape?.takeIf { !manuallyTriggered }?.let { corners ->
                val croppedBitmap = grayscaleBitmap.cropWithPerspective(corners, recycleOriginal = false)
                croppedBitmap to croppedBitmap.saveAsJpg(saveInfo.croppedReceiptFile)
            } ?: (null to true)
        }

        // The raw save is awaited first. If it fails, the flow returns to DETECTING without
        // waiting for the crop.
        val hasSavedToFile = waitOnSaveToFile.await()
        if(!hasSavedToFile) {
            captureState.postValue(CaptureState.detecting(0f))
            return@launch
        }

        val (croppedBitmap, hasCroppedToFile) = waitOnCropToFile.await()
        if(!hasCroppedToFile) {
            captureState.postValue(CaptureState.detecting(0f))
            return@launch
        }
        // Only the cropped copy is freed here. The grayscale bitmap can still be on screen through
        // the early preview.
        croppedBitmap?.recycle()

        captureState.postValue(CaptureState.complete(saveInfo))
    }

    /**
     * Scales the second image to the first one's width and places it directly below. For example,
     * 1000x2000 above 500x800 gives scale 2 and a 1000x3600 result, with the second image scaled
     * to 1000x1600 and moved down by 2000.
     */
    private fun combineImagesVertically(firstFile: File, secondFile: File): Bitmap {
        val firstFileDimensions = firstFile.imageExtensions.dimensions.toPointF()
        val secondFileDimensions = secondFile.imageExtensions.dimensions

        val stitchingScale = firstFileDimensions.x / secondFileDimensions.x
        val combinedSize = Point(
            firstFileDimensions.x.toInt(),
            firstFileDimensions.y.toInt() + (secondFileDimensions.y * stitchingScale).toInt()
        )

        val secondImageTransform = Matrix().also { transform ->
            transform.postScale(stitchingScale, stitchingScale)
            // postTranslate is applied after the scale, so the offset of firstFileDimensions.y is
            // in output pixels and is not scaled.
            transform.postTranslate(0f, firstFileDimensions.y)
        }

        return ImageStitchingUtil.stitchImages(
            firstImageInfo = ImageStitchingUtil.ImageInfo(firstFile, firstFileDimensions),
            secondImageInfo = ImageStitchingUtil.ImageInfo(secondFile, secondFileDimensions, secondImageTransform),
            desiredOutputSize = combinedSize
        )
    }

    private fun handleLongReceiptPart2ImageCapturedInternal(
        scope: CoroutineScope,
        imageProxy: ImageProxy,
        part2SaveInfo: CapturedReceiptData,
        finalSaveInfo: CapturedReceiptData,
        captureMode: CaptureMode.LONG_PART_2
    ) = scope.launch {
        val (grayscaleBitmap1, blurPart2) = capturedImageAnalyzer.processImageProxy(imageProxy, runBlurDetection = blurDetectionEnabled)

        // Preview copy is drawn at a fixed width of 1080
        val previewWidth = 1080f
        // Shrinks the preview's height by the same factor used to bring the width to 1080. For
        // example, a 2160x4000 capture gives a scale of 0.5 and a 1080x2000 preview.
        val previewScale = (previewWidth / grayscaleBitmap1.width).coerceAtMost(1f)
        val scaledGreyscaleBitmap = Bitmap.createScaledBitmap(
            grayscaleBitmap1,
            previewWidth.toInt(),
            (grayscaleBitmap1.height * previewScale).toInt(),
            true
        )
        capturedImageBitmap.postValue(scaledGreyscaleBitmap to true)

        part2SaveInfo.initializeStorage()
        part2SaveInfo.isLongReceiptPart = true
        // The part-two bitmap is saved and then recycled before stitching, because
        // combineImagesVertically reads both parts back from their files.
        grayscaleBitmap1.saveAsJpg(part2SaveInfo.rawReceiptFile)
        grayscaleBitmap1.recycle()
        part2SaveInfo.isBlurred = blurPart2

        val combinedBitmap = combineImagesVertically(
            firstFile = captureMode.firstPart.rawReceiptFile,
            secondFile = part2SaveInfo.rawReceiptFile
        )
        finalSaveInfo.initializeStorage()
        combinedBitmap.saveAsJpg(finalSaveInfo.rawReceiptFile)
        // The combined image counts as blurred if either shot was blurred.
        finalSaveInfo.isBlurred = blurPart2 || captureMode.firstPart.isBlurred

        val finalImageAnalysisResults = capturedImageAnalyzer.processFinalBitmapImage(
            image = combinedBitmap
        )
        // If no corners are found in the stitched image, receiptCorners is left as it was.
        finalImageAnalysisResults?.let {
            finalSaveInfo.receiptCorners = Quadrilateral(*it)
        }
        // The order matters to observers: the part-two record comes first and the stitched final
        // record second.
        captureState.postValue(CaptureState.complete(listOf(part2SaveInfo, finalSaveInfo)))
    }

    private fun handleImageFromGallery(
        scope: CoroutineScope,
        uri: Uri,
        saveInfo: CapturedReceiptData
    ) = scope.launch {
        val bitmap: Bitmap? = getBitmapFromUri(getApplication<Application>(), uri)
        // A null bitmap or one with no config posts IMAGE_PROCESSING_ERROR, and nothing is saved.
        if (bitmap == null || bitmap.config == null){
            captureState.postValue(CaptureState.error(CaptureState.CaptureError.IMAGE_PROCESSING_ERROR))
            return@launch
        }

        // EXIF data is read from the source Uri and attached to saveInfo, so it can go along with
        // the saved image.
        val exifProvider = CopyExifProvider()
        exifProvider.extractExifData(getApplication<Application>(), uri)
        saveInfo.exifProvider = exifProvider

        val grayscaleBitmap = capturedImageAnalyzer.convertBitmapToGrayscale(bitmap)
        capturedImageBitmap.postValue(grayscaleBitmap to false)

        saveInfo.initializeStorage()
        grayscaleBitmap.saveAsJpg(saveInfo.rawReceiptFile)

        // recycleImage = false keeps the grayscale bitmap usable, since it was just posted as the
        // preview.
        val imageAnalysisResults = capturedImageAnalyzer.processFinalBitmapImage(
            image = grayscaleBitmap,
            recycleImage = false
        )

        imageAnalysisResults?.let {
            saveInfo.receiptCorners = Quadrilateral(*it)
        }

        captureState.postValue(CaptureState.complete(saveInfo))
    }

    /**
     * Posts PROCESSING right away so the screen can react before the background load starts.
     * single() throws unless exactly one record is passed.
     */
    internal fun handleImageFromGallery(uri: Uri, saveInfo: List<CapturedReceiptData>) {
        val scope = manualCaptureScope
        captureState.postValue(CaptureState.PROCESSING)
        handleImageFromGallery(scope, uri, saveInfo.single())
    }

    internal fun handleImageCaptured(
        imageProxy: ImageProxy,
        saveInfo: List<CapturedReceiptData>,
        manuallyTriggered: Boolean,
        captureMode: CaptureMode
    ) {
        // Automatic captures run in the cancellable auto-capture scope. Manual ones use a scope
        // that onAutoCaptureDisabled does not touch.
        val scope = when(manuallyTriggered) {
            false -> autoCaptureScope
            true -> manualCaptureScope
        }

        when {
            // The stitching path runs only for a two-record list in LONG_PART_2 mode, with [0] as
            // part two and [1] as the combined result. Any other case calls single() and throws
            // unless the list has exactly one element.
            saveInfo.size == 2 && captureMode is CaptureMode.LONG_PART_2 -> handleLongReceiptPart2ImageCapturedInternal(
                scope,
                imageProxy,
                saveInfo[0],
                saveInfo[1],
                captureMode
            )
            else -> handleImageCapturedInternal(scope, imageProxy, saveInfo.single(), manuallyTriggered, captureMode)
        }
    }

    internal fun onAutoCaptureDisabled() {
        // The cancel is launched as a task on the executor, so it does not happen at once. The
        // isCancelled check in handleAnalysisResult stops any results that were already in flight.
        autoCaptureScope.launch {
            autoCaptureJob.cancel()
        }
        captureState.postValue(CaptureState.IDLE)
        _receiptOutline.postValue(null)
        receiptStabilityTracker.reset()
    }

    internal fun onAutoCaptureEnabled() {
        // Replaces the job and scope only after a cancel. A scope whose job is still active is
        // kept as it is.
        if(autoCaptureJob.isCancelled) {
            autoCaptureJob = Job()
            autoCaptureScope = CoroutineScope(executor.asCoroutineDispatcher() + autoCaptureJob)
        }
    }

    override fun onCleared() {
        super.onCleared()
        autoCaptureScope.launch {
            autoCaptureJob.cancel()
        }
        manualCaptureScope.launch {
            manualCaptureJob.cancel()
        }
        // shutdown() lets tasks that are already queued finish, including the cancel coroutines
        // launched just above.
        executor.shutdown()
    }

    /**
     * Uses setValue, so it must be called on the main thread. The updates are visible as soon as
     * this returns.
     */
    internal fun reset(preserveCaptureMode: Boolean = true) {
        receiptStabilityTracker.reset()
        _receiptOutline.value = null
        captureState.value = CaptureState.IDLE
        // LONG and LONG_PART_2 both go back to LONG, so a long-receipt session starts over from
        // its first part. A null value is also not NORMAL and gives LONG.
        captureMode.value = when {
            preserveCaptureMode && captureMode.value !is CaptureMode.NORMAL -> CaptureMode.LONG
            else -> CaptureMode.NORMAL
        }
        lastCapturedInfo.value = null
        // Frees the preview bitmap before dropping the reference to it.
        capturedImageBitmap.value?.first?.recycle()
        capturedImageBitmap.value = null
    }
}

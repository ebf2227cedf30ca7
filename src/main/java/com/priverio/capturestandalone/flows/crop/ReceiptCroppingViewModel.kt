package com.priverio.capturestandalone.flows.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.cropWithPerspective
import com.priverio.capturestandalone.util.saveAsJpg
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Loads a captured receipt for display and writes a perspective-corrected crop of it to the
 * receipt's cropped file.
 */
internal class ReceiptCroppingViewModel: ViewModel() {

    internal val receiptToCrop: MutableLiveData<CapturedReceiptData?> = MutableLiveData()

    private val receiptToCropWithDimensions: LiveData<Pair<CapturedReceiptData, Size>?> = Transformations.map(receiptToCrop) {
        if (it == null) return@map null

        val options = BitmapFactory.Options()
        // Only the header is read here, so outWidth and outHeight are filled without allocating
        // any pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(it.rawReceiptFile.absolutePath, options)

        // Swap the dimensions when the image is stored rotated by 90 or 270 degrees
        val size = if (ExifInterface(it.rawReceiptFile).rotationDegrees % 180 == 0) {
            Size(options.outWidth, options.outHeight)
        } else {
            Size(options.outHeight, options.outWidth)
        }
        Pair(it, size)
    }

    internal val croppingCorners: MediatorLiveData<Pair<Quadrilateral?, Size>?> = MediatorLiveData<Pair<Quadrilateral?, Size>?>().apply {
        addSource(receiptToCropWithDimensions) {
            // A null receipt after reset leaves the previous corners in place; reset clears them
            // itself.
            if (it == null) return@addSource
            val (newReceipt, newDimensions) = it
            val updatedCorners = newReceipt.receiptCorners
            postValue(Pair(updatedCorners, newDimensions))
        }
    }

    private val _receiptImage: MediatorLiveData<Bitmap?> = MediatorLiveData<Bitmap?>().apply {
        addSource(receiptToCropWithDimensions) {
            if (it == null) return@addSource
            val (captureData, dimensions) = it
            postReceiptImage(captureData.rawReceiptFile.absolutePath, dimensions)
        }
    }

    // The raw size of the image view on screen.
    internal var maxImageViewImageSize: Int = 0

    private val _loadingImageIndicator: MutableLiveData<Boolean> = MutableLiveData(false)
    internal val loadingImageIndicator: LiveData<Boolean> = _loadingImageIndicator
    internal val receiptImage: LiveData<Bitmap?> = _receiptImage

    private fun postReceiptImage(receiptFilePath: String, rawDimensions: Size): Job = scope.launch {
        _loadingImageIndicator.postValue(true)

        val opts = BitmapFactory.Options()
        // RGB_565 needs two bytes per pixel instead of four, which halves the memory of the
        // preview bitmap.
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        var inSampleSize = 1
        // With no view size known yet (0), the image is decoded at full size.
        if (maxImageViewImageSize > 0) {
            val rawPoss = rawDimensions.height.coerceAtLeast(rawDimensions.width)
            // Each pass halves the decoded size until the longest side fits the view; e.g. a 4000
            // px side with a 1080 px view gives 4000, 2000, 1000, so inSampleSize ends at 4.
            while ((rawPoss/inSampleSize) > maxImageViewImageSize) {
                inSampleSize *= 2
            }
        }

        opts.inSampleSize = inSampleSize
        val bitmap = BitmapFactory.decodeFile(receiptFilePath, opts)
        _loadingImageIndicator.postValue(false)
        _receiptImage.postValue(bitmap)
    }

    /**
     * Follow this status to know when the capture session is done using the viewmodel
     */
    private val _cropStatus: MutableLiveData<CropStatus> = MutableLiveData(CropStatus.IDLE)
    internal val cropStatus: LiveData<CropStatus> = _cropStatus

    /**
     * Define the state of the cropping
     */
    sealed class CropStatus {
        /* Indicate the flow just started */
        object IDLE : CropStatus()

        /* Indicate the flow is cropping, manipulating the drawable points the user
         * press on to crop the image
         */
        object CROPPING : CropStatus()

        /* Indicate the cropping is done and we can use _receipt_ from the live data object
         * to read the cropped receipt
         */
        class DONE(internal val quadrilateral: Quadrilateral): CropStatus()

        companion object {
            internal fun done(quadrilateral: Quadrilateral): DONE = DONE(quadrilateral)
        }
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val job: Job = Job()
    /**
     * All crop and decode work runs in order on one background thread, so two crops never write
     * the same file at once.
     */
    private val scope: CoroutineScope = CoroutineScope(executor.asCoroutineDispatcher() + job)

    /**
     * Applies crop based on the drawable corners selected
     * by the user inside the cropping view.
     *
     * @param corners corners selected in the cropping view
     */
    internal fun applyCrop(corners: Quadrilateral): Job = scope.launch {
        val data = receiptToCrop.value
        // If there is no receipt, nothing is cropped and the status does not change.
        if (data == null) return@launch
        data.let {
            _cropStatus.postValue(CropStatus.CROPPING)

            // Any earlier cropped file is deleted before the new crop is written.
            if (data.croppedReceiptFile.exists())
                data.croppedReceiptFile.delete()

            // The crop is done on the full-resolution raw file, not the downsampled preview.
            val rcptImage = BitmapFactory.decodeFile(data.rawReceiptFile.absolutePath)
            // The corners are clamped to the last valid pixel on each axis, so the crop never
            // reads outside the bitmap.
            corners.constrain(0f, rcptImage.width - 1f,
                0f, rcptImage.height - 1f)

            val croppedReceipt =
                rcptImage.cropWithPerspective(corners.asPointArray, true)

            croppedReceipt.saveAsJpg(data.croppedReceiptFile)
            croppedReceipt.recycle()
            // The status becomes DONE only after the JPEG is saved and the bitmap recycled, so
            // observers can read the file once they see it.
            _cropStatus.postValue(CropStatus.done(corners))
        }
    }

    internal fun reset() {
        _cropStatus.postValue(CropStatus.IDLE)
        receiptToCrop.postValue(null)
        croppingCorners.postValue(null)
        // The old bitmap is recycled on the main thread only after the null value reaches observers.
        val oldImage = _receiptImage.value
        _receiptImage.postValue(null)
        oldImage?.let { Handler(Looper.getMainLooper()).post { it.recycle() } }
        _loadingImageIndicator.postValue(false)
    }

    public override fun onCleared() {
        super.onCleared()
        // The cancel is queued on the same single thread, so it runs after any work that was
        // already queued.
        scope.launch {
            job.cancel()
        }
        executor.shutdown()
    }

}

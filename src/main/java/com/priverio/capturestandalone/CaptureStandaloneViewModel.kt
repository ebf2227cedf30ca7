/*
 * Holds the state of a multi-receipt capture session: a list of captured receipts in LiveData, a
 * current index into it, and derived LiveData that hide long receipt parts from display and remap
 * the index to match. onReceiptCaptured inserts new captures at the current index, and
 * prepareToAddNewReceipt, prepareToReplaceReceipt and selectLastReceipt move that index between
 * captures. prepareCaptureResultData drops long receipt parts, processes the whole receipts in
 * parallel off the main thread, and publishes bare copies in finalCapturedReceipts while
 * isPreparingFinalImages is true.
 */
package com.priverio.capturestandalone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.utils.extensions.TransformationsMultiMap
import com.priverio.utils.extensions.toUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class CaptureStandaloneViewModel : ViewModel() {


    /**
     * The same list instance is mutated in place and then set again, so observers receive the
     * identical object on each update.
     */
    internal val capturedReceipts = MutableLiveData<MutableList<CapturedReceiptData>>()
    internal val displayCapturedReceipts = Transformations.map(capturedReceipts, ::displayCapturedReceiptsMap)
    /**
     * The index may equal the list size, which means the next capture is appended rather than
     * inserted.
     */
    internal val currentReceiptIndex: MutableLiveData<Int?> = MutableLiveData<Int?>().apply { value = 0 }
    /**
     * Reads a null index as 0; the setter uses setValue, so it must be called on the main thread.
     */
    internal var currentReceiptIndexDirect: Int
        get() = currentReceiptIndex.value ?: 0
        set(value) {
            currentReceiptIndex.value = value
        }
    internal val displayCurrentReceiptIndex =
        TransformationsMultiMap(capturedReceipts, currentReceiptIndex, ::displayCurrentReceiptIndexMap)

    /**
     * Gives the last receipt and the total count only when no entry is a long receipt part; e.g.
     * three whole receipts give (third, 3).
     */
    internal val lastCapturedInfo
        get(): Pair<CapturedReceiptData, Int>? {
            if (capturedReceipts.value.isNullOrEmpty()) {
                return null
            }

            if (capturedReceipts.value!!.isLongReceiptCaptureMode()) {
                return null
            }

            return Pair(capturedReceipts.value!!.last(), capturedReceipts.value!!.count())
        }

    internal val isLongReceiptCaptureMode =
        Transformations.map(capturedReceipts) { list -> list?.isLongReceiptCaptureMode() }

    /**
     * True while the list is null, empty or fully cleaned up; any receipt not yet cleaned up turns
     * it false.
     */
    internal val canDisplayCaptureModeSelector = MediatorLiveData<Boolean>()
        .apply {
            value = true
            addSource(capturedReceipts) { list ->
                value = list?.filterNot { it.hasBeenCleanedUp }?.isEmpty() != false
            }
        }

    internal val blurryReceiptDetected = MutableLiveData<Boolean>()

    internal val finalCapturedReceipts = MutableLiveData<Array<BareCapturedReceiptData>>()

    private val _isPreparingFinalImages = MutableLiveData(false)
    internal val isPreparingFinalImages: LiveData<Boolean> by this::_isPreparingFinalImages


    /**
     * The current index must lie in 0..size, since addAll at a position outside that range throws.
     */
    internal fun onReceiptCaptured(receiptData: List<CapturedReceiptData>) {

        val currentCapturedReceipts = (capturedReceipts.value ?: mutableListOf())

        if(currentReceiptIndexDirect == currentCapturedReceipts.size){
            currentCapturedReceipts.addAll(receiptData)
        } else {
            //add them to a middle position
            currentCapturedReceipts.addAll(currentReceiptIndexDirect, receiptData)
        }

        //a longer receipt results in multiple addition to the capture list
        if(receiptData.count() > 1) {
            // After inserting n entries the index moves forward by n-1 to the last inserted one;
            // e.g. index 2 with three parts places them at 2, 3 and 4, and the index becomes 4.
            currentReceiptIndexDirect += (receiptData.count() - 1)
        }
        capturedReceipts.postValue(currentCapturedReceipts)
        // The flag reflects only this batch, not earlier captures.
        blurryReceiptDetected.postValue(receiptData.any { it.isBlurred })
    }

    internal fun prepareCaptureResultData(compressImages: Boolean) {

        // Only postValue is used inside, because this coroutine runs on the Default dispatcher
        // rather than the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            _isPreparingFinalImages.postValue(true)
            val capturedList = capturedReceipts.value
            if(capturedList == null){
                finalCapturedReceipts.postValue(emptyArray())
                _isPreparingFinalImages.postValue(false)
                return@launch
            }

            // Long receipt parts are cleaned up and left out, so only whole receipts reach the
            // result.
            val (parts, wholes) = capturedList.partition { it.isLongReceiptPart }

            parts.forEach { data ->
                data.cleanup()
            }

            // Each whole receipt is processed in its own async child; awaitAll returns results in
            // list order, so the array matches the capture order.
            wholes.map { receipt ->
                async {
                    if (compressImages) {
                        receipt.applyCompression()
                    }
                    receipt.attachExifData()
                    receipt.toBare()
                }
            }.also { deferredList ->
                val bareData = deferredList.awaitAll().toTypedArray()
                finalCapturedReceipts.postValue(bareData)
                _isPreparingFinalImages.postValue(false)
            }
        }.toUnit()
    }

    /**
     * Pointing the index at the list size makes the next onReceiptCaptured append.
     */
    internal fun prepareToAddNewReceipt() {
        currentReceiptIndexDirect = capturedReceipts.value?.size ?: 0
    }

    internal fun prepareToReplaceReceipt(receiptToReplace: CapturedReceiptData) {
        // indexOf returns -1 for a missing receipt, which takeIf turns into null.
        val receiptIndex = capturedReceipts.value?.indexOf(receiptToReplace)?.takeIf { it >= 0 }

        // With fewer than two receipts, or a receipt not in the list, the whole session is cleared
        // instead of replacing one entry.
        if (capturedReceipts.value.orEmpty().size < 2 || receiptIndex == null) {
            reset()
            return
        }

        receiptToReplace.cleanup()
        val newList = capturedReceipts.value?.apply { remove(receiptToReplace) }
        capturedReceipts.value = newList

        // Keeps the removed slot's index so the replacement capture is inserted where the old one
        // was.
        currentReceiptIndexDirect = receiptIndex
    }

    internal fun reset() {
        cleanupFiles()
        capturedReceipts.value = mutableListOf()
        currentReceiptIndexDirect = 0
    }

    internal fun selectLastReceipt() {
        // Finds the last displayed receipt's position in the full list, or 0 when the list is null
        // or empty.
        currentReceiptIndexDirect = capturedReceipts.value?.let { list ->
            displayCapturedReceiptsMap(list)?.lastOrNull()?.let { list.indexOf(it) }
        } ?: 0
    }

    /**
     * Returns false and leaves the index unchanged when the list is null or the receipt is absent.
     */
    internal fun setReceiptIndexByReceipt(receipt: CapturedReceiptData): Boolean {
        capturedReceipts.value?.indexOf(receipt)?.let { index ->
            if (index >= 0) {
                currentReceiptIndexDirect = index
                return true
            }
        }
        return false
    }


    private fun displayCapturedReceiptsMap(capturedReceipts: List<CapturedReceiptData>?): List<CapturedReceiptData>? {
        if (capturedReceipts == null) {
            return null
        }

        // A lone long part is shown as is; otherwise any long part present hides all parts, e.g.
        // [whole, part, part] displays [whole].
        return when {
            capturedReceipts.size == 1 && capturedReceipts.single().isLongReceiptPart -> capturedReceipts
            capturedReceipts.isLongReceiptCaptureMode() -> capturedReceipts.filterNot { part -> part.isLongReceiptPart }
            else -> capturedReceipts
        }
    }

    // Long receipt parts are hidden from display, so the index is shifted back by the parts up to it
    private fun displayCurrentReceiptIndexMap(receipts: List<CapturedReceiptData>?, currentIndex: Int?): Int? {
        if (currentIndex == null) {
            return null
        }
        if (receipts == null || receipts.size == 1) {
            return currentIndex
        }
        if (receipts.none { it.isLongReceiptPart }) {
            return currentIndex
        }

        // Example: [part, part, whole] at index 2 counts two parts in slice 0..2 and gives 0; the
        // append index on [whole, part] slices up to the last element, giving 1.
        return (currentIndex - receipts
                .slice(0..minOf(currentIndex, receipts.size - 1))
                .count { it.isLongReceiptPart }
                ).coerceAtMost(maximumValue = receipts.lastIndex)
    }

    private fun List<CapturedReceiptData>.isLongReceiptCaptureMode() = any { it.isLongReceiptPart }


    /**
     * Only cleans up each receipt; the entries stay in the list until reset replaces it.
     */
    internal fun cleanupFiles() {
        capturedReceipts.value?.forEach {
            it.cleanup()
        }
    }
}

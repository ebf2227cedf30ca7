/*
 * Derives the preview screen's UI state from three sources: previewReceipts,
 * isLongReceiptCaptureMode and selectedTab. The mapped values recompute only when their sources
 * emit. The config fields are plain vars read inside those lambdas. Changing a config field
 * therefore takes effect only at the next emission of a source.
 */
package com.priverio.capturestandalone.flows.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.utils.classes.MediatorSingleLiveEvent
import com.priverio.utils.extensions.TransformationsMultiMap

internal class ReceiptPreviewViewModel: ViewModel() {
    /**
     * Set these before previewReceipts or isLongReceiptCaptureMode emit, or the first results use
     * the defaults.
     */
    internal var maxPages: Int = CaptureConfig.DEFAULTS.maxPages
    internal var multiPageCaptureEnabled: Boolean = CaptureConfig.DEFAULTS.enableMultiPageCapture
    internal var cropEnabled: Boolean = CaptureConfig.DEFAULTS.enableCrop

    internal val previewReceipts: MediatorLiveData<List<CapturedReceiptData>> = MediatorLiveData()
    internal val isLongReceiptCaptureMode: MediatorLiveData<Boolean> = MediatorLiveData()

    internal val isFirstPartOfLongReceipt: LiveData<Boolean> = Transformations.map(previewReceipts) {
        // True only for exactly one page that is a long receipt part. Two pages give false, even
        // if both are parts.
        it?.let { receipts -> receipts.size == 1 && receipts.first().isLongReceiptPart } ?: false
    }

    internal val blurryReceiptDetected: MediatorSingleLiveEvent<Boolean> = MediatorSingleLiveEvent()

    /**
     * The tab bar is enabled from two pages upward; a null list counts as zero.
     */
    internal val tabBarEnabled: LiveData<Boolean> = Transformations.map(previewReceipts) { (it?.size ?: 0) > 1 }

    internal val selectedTab: MediatorLiveData<Int> = MediatorLiveData()

    /**
     * Emits nothing until selectedTab has been given a value.
     */
    internal val previousTabButtonEnabled: LiveData<Boolean> = Transformations.map(selectedTab) { it > 0 }

    internal val nextTabButtonEnabled: MediatorLiveData<Boolean> = TransformationsMultiMap(
        selectedTab,
        previewReceipts,
        { selectedTabIndex, receiptPages ->
            (selectedTabIndex ?: 0) < (receiptPages?.size ?: 0) - 1
        }
    )

    // Disabled as soon as we detect a long receipt.
    internal val canAddPage: MediatorLiveData<Boolean> = TransformationsMultiMap(
        previewReceipts,
        isLongReceiptCaptureMode,
        { previewReceipts, isLongReceiptCaptureMode ->
            multiPageCaptureEnabled
                    && (previewReceipts != null && previewReceipts.size < maxPages)
                    && !(isLongReceiptCaptureMode ?: false)
        }
    )

    // Disabled if we are part1 of a long receipt
    internal val canCrop: LiveData<Boolean> = Transformations.map(isFirstPartOfLongReceipt) { isLongReceiptPart1 ->
        !isLongReceiptPart1 && cropEnabled
    }
}

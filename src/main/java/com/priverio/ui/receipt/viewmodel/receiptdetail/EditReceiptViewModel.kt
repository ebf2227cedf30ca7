package com.priverio.ui.receipt.viewmodel.receiptdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.core.data.provider.ReceiptResponseUtil
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.model.UserSubmittedData
import com.priverio.ui.receipt.controllers.editreceipt.EditMode

/**
 * Keeps the receipt as loaded (receiptEditDetail) and a working copy that every edit is posted to
 * (modifiedReceiptEditDetail); saving sends the working copy as a receipt update.
 */
class EditReceiptViewModel : ReceiptDetailViewModel() {

    /**
     * The loaded receipt as an edit detail; null when the loaded response is null.
     */
    val receiptEditDetail: LiveData<SBReceiptEditDetail?> = Transformations.map(receiptDetail) { response: SBReceiptDetailResponse? ->
        response?.let {
            ReceiptResponseUtil.generateReceiptEditDetailFromReceiptDetailResponse(it, DEFAULT_CATEGORY_CODE)
        }
    }

    private val modifiedDetail = MediatorLiveData<SBReceiptEditDetail?>().apply {
        // Each load starts a fresh working copy, so the loaded detail itself is never edited here.
        addSource(receiptEditDetail) { value = it?.copy() }
    }

    val modifiedReceiptEditDetail: LiveData<SBReceiptEditDetail?> = modifiedDetail

    /**
     * True once the working copy differs from the loaded detail.
     */
    val hasReceiptEditDetailChanged: Boolean
        get() {
            val modified = modifiedDetail.value ?: return false
            // Uses equals(), so this is only as exact as SBReceiptEditDetail's equality.
            return modified != receiptEditDetail.value
        }

    val isReceiptEditDetailValid: LiveData<Boolean> = Transformations.map(modifiedDetail) { isValid(it) }

    val isOriginalReceiptDetailValid: LiveData<Boolean> = Transformations.map(receiptEditDetail) { isValid(it) }

    /**
     * A null filter clears the suggestions without asking the server.
     */
    val fetchMerchantListTrigger: MutableLiveData<String?> = MutableLiveData()

    /**
     * switchMap stops observing the previous request when the filter changes, so only the latest
     * filter's result reaches observers.
     */
    val merchantList: LiveData<List<String>?> = Transformations.switchMap(fetchMerchantListTrigger) { filter: String? ->
        if (filter == null) {
            // A fresh LiveData holding null, so observers see the suggestions cleared.
            MutableLiveData<List<String>?>(null)
        } else {
            receiptRepository.getMerchantList(filter).result
        }
    }

    /**
     * Applies the change to the working copy at once (later reads see it) and notifies observers.
     * Does nothing before a receipt has loaded.
     */
    fun postReceiptEditDetailChange(change: SBReceiptEditDetail.() -> Unit) {
        // Edits mutate the object modifiedDetail already holds, so value shows the change before
        // the posted notification runs.
        val detail = modifiedDetail.value ?: return
        detail.change()
        // postValue may be called off the main thread; several posts before it runs are delivered
        // once, with the same object.
        modifiedDetail.postValue(detail)
    }

    /**
     * Sends the working copy as an update. The notes, expense type and folders are shown, and so
     * sent, only when editing; the validation modes send the entered receipt info alone.
     */
    fun updateReceiptEditDetail(editMode: EditMode) {
        val detail = modifiedDetail.value ?: return
        val receiptUpdate = SBReceiptDetail().apply {
            id = detail.id
            userSubmittedData = UserSubmittedData().apply {
                // Empty date and category text are sent as absent rather than as "".
                receiptDate = detail.getSafeDate()?.takeIf { it.isNotEmpty() }
                // Text that doesn't parse is sent as null: "12.50" gives 12.5, "12,50" gives null.
                grandTotal = detail.amount?.toDoubleOrNull()
                currencyCode = detail.currency
                merchantName = detail.retailer
                receiptCategory = detail.categoryCode?.takeIf { it.isNotEmpty() }
                netTotalAmount = detail.netTotalAmount?.toDoubleOrNull()
                taxes = detail.taxes
            }
            taxAmount = detail.taxAmount
            subTotalAmount = detail.subTotalAmount
            tipAmount = detail.tipAmount
            if (editMode == EditMode.EDIT_RECEIPT) {
                sharedMetaData = SharedMetaData.buildMetadata(
                    detail.expenseType?.takeIf { it.isNotEmpty() },
                    detail.notes?.takeIf { it.isNotEmpty() },
                    detail.folders
                )
            }
        }
        updateReceiptTrigger.postValue(receiptUpdate)
    }

    private fun isValid(detail: SBReceiptEditDetail?): Boolean =
        checkMerchantValidity(detail) && checkDateValidity(detail) && checkAmountValidity(detail)

    private companion object {
        /** Category given to a loaded receipt that has none. */
        const val DEFAULT_CATEGORY_CODE = "shopping"
    }
}

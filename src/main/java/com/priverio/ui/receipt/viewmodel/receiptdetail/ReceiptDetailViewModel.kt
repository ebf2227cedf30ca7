/*
 * Adds receipt delete and update requests, plus input checks for an edited receipt, to the receipt
 * detail model. Posting an id to deleteReceiptTrigger or a receipt to updateReceiptTrigger makes
 * the mapped LiveData call receiptRepository, so the repository must be set before either trigger
 * fires. Each request-state LiveData switches to the latest call's state.
 */
package com.priverio.ui.receipt.viewmodel.receiptdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.ui.utilities.FormatUtils

import com.google.gson.JsonObject

open class ReceiptDetailViewModel : ReceiptDetailDataModel() {

    internal val deleteReceiptTrigger: MutableLiveData<String> = MutableLiveData()
    val deleteReceipt: LiveData<LiveDataRequestResult<Void?>> =
        Transformations.map(deleteReceiptTrigger) { receiptRepository.deleteReceipt(it) }

    internal val deleteReceiptState: LiveData<RequestState> =
        Transformations.switchMap(deleteReceipt) { it.requestState }

    internal val updateReceiptTrigger: MutableLiveData<SBReceiptDetail> = MutableLiveData()

    private val updateReceiptResponse: LiveData<LiveDataRequestResult<JsonObject?>> =
        Transformations.map(updateReceiptTrigger) {
            receiptRepository.updateReceipt(it)
        }

    internal val updateReceiptRequestState: LiveData<RequestState> =
        Transformations.switchMap(updateReceiptResponse) { it.requestState }

    fun checkMerchantValidity(receiptEditDetail: SBReceiptEditDetail?): Boolean {
        // A null edit detail yields a null retailer, so the check returns false.
        return !receiptEditDetail?.retailer.isNullOrEmpty()
    }

    fun checkAmountValidity(receiptEditDetail: SBReceiptEditDetail?): Boolean {
        // The comparison is on text, so only the exact Double string of DEFAULT_ZER0 is rejected,
        // and other spellings of that number pass.
        return !receiptEditDetail?.amount.isNullOrEmpty()
                && receiptEditDetail?.amount != FormatUtils.DEFAULT_ZER0.toDouble().toString()
    }

    fun checkDateValidity(receiptEditDetail: SBReceiptEditDetail?): Boolean {
        // A null edit detail makes this false.
        return !receiptEditDetail?.getSafeDate().isNullOrEmpty()
    }

}

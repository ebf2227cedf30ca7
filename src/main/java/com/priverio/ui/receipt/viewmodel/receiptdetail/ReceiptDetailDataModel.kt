package com.priverio.ui.receipt.viewmodel.receiptdetail

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.rest.model.ReceiptDisplay
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.ui.receipt.helper.SBReceiptDetailResponseConverter

open class ReceiptDetailDataModel : ViewModel() {

    companion object {
        @VisibleForTesting
        internal var useNewFormat = false
    }

    /**
     * Must be set before any trigger emits, or the mapping below throws when it first reads the
     * repository.
     */
    lateinit var receiptRepository: ReceiptRepository
    internal val fetchReceiptDetailTrigger: MutableLiveData<String> = MutableLiveData()

    /**
     * Each id posted to the trigger starts a fresh request; posting the same id again repeats the
     * fetch.
     */
    private val fetchReceiptDetail: LiveData<LiveDataRequestResult<SBReceiptDetailResponse?>> =
        Transformations.map(fetchReceiptDetailTrigger) { receiptId ->
            if (useNewFormat) {
                receiptRepository
                    .getReceiptDetailDataResponse(receiptId)
                    .convert<SBReceiptDetailResponse?>(SBReceiptDetailResponseConverter::convertFromDto)
            } else {
                receiptRepository.getReceiptDetailResponse(receiptId)
            }
        }

    /**
     * Follows only the latest request, so state from an earlier id stops arriving once a new id is
     * posted.
     */
    internal val receiptDetailRequestState: LiveData<RequestState> =
        Transformations.switchMap(fetchReceiptDetail) { it.requestState }

    /**
     * Provide the receipt detail response if the request has been completed and was a success.
     * Use the request state to get information on the state of the network call for this receipt.
     */
    internal val receiptDetail: LiveData<SBReceiptDetailResponse?> =
        Transformations.switchMap(fetchReceiptDetail) { it.result }


    /**
     * Provide the receipt display response if the request has been completed and was a success.
     * Use the request state to get information on the state of the network call for this receipt.
     */
    internal val receiptDisplay: LiveData<ReceiptDisplay?> = Transformations.map(receiptDetail) {
        // Null when the response has no display, so observers must handle a null value.
        it?.display
    }

    internal fun setReceiptRepository(repository: ReceiptRepository) {
        receiptRepository = repository
    }
}

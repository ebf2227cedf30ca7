/*
 * Turns trigger values posted by the activity into observable request states, one for deleting
 * selected receipts and one for keeping a duplicate group. Each trigger value is mapped to a
 * repository call, and switchMap then exposes that call's requestState, following only the newest
 * call. The repository must be set before a trigger fires while observed, because the mapping
 * reads the lateinit field.
 */
package com.priverio.ui.receipt.controllers.duplicatereceipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult

internal class DuplicateReceiptViewModel : ViewModel() {
    private lateinit var receiptRepository: ReceiptRepository

    internal val deleteMultipleReceiptsTrigger = MutableLiveData<List<String>>()
    /**
     * map invokes the repository only while the derived state has an active observer.
     */
    private val deleteMultipleReceipts =
        Transformations.map(deleteMultipleReceiptsTrigger) { receiptIds ->
            receiptRepository.deleteMultipleReceipts(receiptIds)
        }
    internal val deleteMultipleReceiptsState: LiveData<RequestState> = Transformations.switchMap(
        deleteMultipleReceipts
    ) { result -> result.requestState }

    internal val keepReceiptDuplicatesTrigger = MutableLiveData<String>()
    private val keepReceiptDuplicates: LiveData<LiveDataRequestResult<Void?>> =
        Transformations.map(keepReceiptDuplicatesTrigger) { receiptId ->
            receiptRepository.keepReceiptDuplicates(receiptId)
        }
    internal val keepReceiptDuplicatesRequestState: LiveData<RequestState> =
        Transformations.switchMap(
            keepReceiptDuplicates
        ) { result -> result.requestState }

    internal fun setReceiptRepository(repository: ReceiptRepository) {
        receiptRepository = repository
    }
}
